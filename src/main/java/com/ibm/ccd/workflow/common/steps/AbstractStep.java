/*
 * Defines the common base for workflow step definitions. Each concrete step type takes its
 * capabilities from static per-type tables keyed by the type's db name. Each instance holds a
 * name, performers, a deadline, attribute groups, notification addresses and a map from exit value
 * to the names of next steps. The constructor derives the type from the runtime class and seeds
 * the exit-value keys from the defaults table, and setBase then fills in the rest. isValid checks
 * the step against the tables; toDB writes the definition, path, exit-value, performer and
 * attribute-group rows, and nextStepsToDB writes the graph edges separately. getById and
 * getTheRest rebuild a step from those rows, adding its edges last through addNextStep.
 */
package com.ibm.ccd.workflow.common.steps;

import com.ibm.ccd.element.common.AttrGroup;
import com.ibm.ccd.element.common.SpecNodeId;
import com.ibm.ccd.element.interfaces.IAttrGroup;
import com.ibm.ccd.element.interfaces.INode;
import com.ibm.ccd.element.interfaces.ISpec;
import com.ibm.ccd.workflow.common.Workflow;
import com.ibm.ccd.workflow.common.WorkflowDeadline;
import com.ibm.ccd.workflow.common.WorkflowPerformer;
import com.ibm.ccd.workflow.interfaces.ICollaborationArea;
import com.ibm.ccd.workflow.interfaces.IStepAtPath;
import com.ibm.ccd.workflow.interfaces.IWorkflow;
import com.ibm.ccd.workflow.interfaces.IWorkflowEvent;
import com.ibm.ccd.workflow.interfaces.IWorkflowStep;

import common.austinBeans.ScriptBean;
import common.context.AustinContext;
import common.enum_.gen.DatabaseActionEnum;
import common.enum_.gen.DirectoriesEnum;
import common.enum_.gen.ScriptTypeEnum;
import common.enum_.gen.WorkflowPerformerTypeEnum;
import common.enum_.gen.WorkflowStepExitValueEnum;
import common.enum_.gen.WorkflowStepTypeEnum;
import common.error.AustinException;
import common.fastcollections.FastIntObjectHashMap;
import common.gendb.GenSecRolRole;
import common.gendb.GenSecScuUser;
import common.gendb.GenWflSptStepPath;
import common.gendb.GenWflSptStepPathTable;
import common.gendb.GenWflStdStepDef;
import common.gendb.GenWflStdStepDefTable;
import common.gendb.GenWflSteStepExitValue;
import common.gendb.GenWflSteStepExitValueTable;
import common.gendb.GenWflStgStepAttrGroup;
import common.gendb.GenWflStgStepAttrGroupTable;
import common.gendb.GenWflStpStepPerformer;
import common.gendb.GenWflStpStepPerformerTable;
import common.gendb.GenWflWfdWorkflowDef;
import common.gendb.GenWflWfgWorkflowGraph;
import common.gendb.GenWflWfgWorkflowGraphTable;
import common.locale.ResourceList;
import common.logger.Logger;
import common.util.Checks;
import common.util.EmailBean;
import common.util.SessionBeanBasket;
import common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The step type comes from the runtime class in getStepTypeFromClass and isFinalStep, not from a
 * stored code. Adding a subclass therefore means adding an instanceof branch there, a case in
 * createStep and a row in every static capability table below. A subclass that is not listed is
 * treated as an automated step.
 */
abstract public class AbstractStep
    implements IWorkflowStep
{
    public static final String copyright = "Licensed Material - Property of Acme , 5724-I68. (C) Copyright Acme Ltd. 2000, 2004 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

    /**
     * Shared by all instances, and used by the static loaders to log performer rows that carry
     * neither a valid role id nor a valid user id.
     */
    protected static Logger logger       = Logger.getLogger( AbstractStep.class.getName() );
    /**
     * Context for messages, images, catalog lookups, script storage and database access. It is
     * assigned only by the constructor; setBase takes a context argument but does not replace this
     * field.
     */
    protected AustinContext m_ctx        = null;
    
	private IWorkflow m_wfl                   = null;
    /**
     * The key set of this map is the step's set of exit values: getExitValues copies the keys, and
     * setExitValues rebuilds the map so that each exit value maps to a non-null set of next-step
     * names. Example: a wait step with a deadline holds {done -> names, timeout -> names}.
     */
    private Map       m_hmNextSteps           = new HashMap();   // name = exitValue : value = set of step names
    /**
     * Starts at the default id. createStep replaces it with a caller-supplied valid id or a new
     * sequence value, and toDB refuses to write a step whose id fails Checks.isStepIdValid.
     */
    private int       m_id                = Checks.STEP_ID_DEFAULT_VALUE;
	private String    m_name                  = null;
	private String    m_desc                  = null;
    /**
     * Set once by the constructor from the runtime class. The capability getters do not read it
     * and recompute the type from the class instead, while toDB writes this field's db name.
     */
    private WorkflowStepTypeEnum m_type       = null; 
    private ArrayList m_performers          = new ArrayList();
    /**
     * Never null: setDeadline swaps null for an unset WorkflowDeadline. Whether the deadline is
     * set decides whether the TIMEOUT exit value is present.
     */
    private WorkflowDeadline m_deadline       = new WorkflowDeadline();
    /**
     * Null until setAttributeGroups or getAttributeGroups runs. setAttributeGroups can also store
     * null, which getAttributeGroups then replaces with an empty list.
     */
    private ArrayList m_alAttrGroups          = null;
    /**
     * Cache of the spec nodes reached through the attribute groups, filled on the first getNodes
     * call. Nothing in this class clears it, so later attribute-group changes are not reflected
     * here or in m_alNodeIds.
     */
    private ArrayList m_alNodes               = null;
    /**
     * Cache of the getNodes ids as decimal strings, filled on the first getNodeIds call and
     * derived from the node cache above.
     */
    private ArrayList m_alNodeIds             = null;
    private String    m_scriptPath            = null;
    /**
     * Recipient lists kept as raw strings; sendEmailNotification hands them to EmailBean with a
     * comma as the address separator.
     */
    private String    m_entryNotifications    = null;
    private String    m_deadlineNotifications = null;
    /**
     * These three flags are persisted as 'Y' or 'N' by toDB and read back in getTheRest by
     * comparing against 'Y', so any other stored character loads as false.
     */
    private boolean   m_bCanAddEntries        = false;
    private boolean   m_bRecategorize         = false;
    private boolean   m_bReserveEntries       = false;
	
    /**
     * Per-type capability tables, all keyed by the db name of a WorkflowStepTypeEnum value and
     * filled once in the static block below. This one maps each type to its default exit values as
     * a String array, which the constructor uses to seed the exit values.
     */
    private static final HashMap m_hmTypeExitValues                = new HashMap();
    /**
     * Maps each type to one of the three status strings below, which mustHaveTimeoutExitValue,
     * canHaveTimeoutExitValue and cannotHaveTimeoutExitValue compare against.
     */
    private static final HashMap m_hmTypeTimeoutExitValueStatus    = new HashMap();
    /**
     * The remaining tables hold Boolean values, which the matching instance getters look up by the
     * class-derived type and unbox.
     */
    private static final HashMap m_hmTypeCanDeleteDefaultExitValues= new HashMap();
    private static final HashMap m_hmTypeCanAddNewExitValues       = new HashMap();
    private static final HashMap m_hmTypeCanHaveNodes              = new HashMap();
    private static final HashMap m_hmTypeCanAddEntries             = new HashMap();
    private static final HashMap m_hmTypeCanHavePerformers         = new HashMap();
    private static final HashMap m_hmTypeCanHaveDeadline           = new HashMap();
    private static final HashMap m_hmTypeCanRecategorize           = new HashMap();
    private static final HashMap m_hmTypeCanReserveEntries         = new HashMap();
    private static final HashMap m_hmTypeAtleastOneNode            = new HashMap();
    private static final HashMap m_hmTypeReserveEntriesRequired    = new HashMap();

    /**
     * Timeout statuses. With 'must', setExitValues adds TIMEOUT by itself. With 'can',
     * validateExitValueSet requires TIMEOUT exactly when a deadline is set. With 'cannot',
     * validateExitValueSet rejects TIMEOUT.
     */
    public static final String MUST_HAVE_TIMEOUT_EXIT_VALUE="must";
    public static final String CAN_HAVE_TIMEOUT_EXIT_VALUE="can";
    public static final String CANNOT_HAVE_TIMEOUT_EXIT_VALUE="cannot";

    static {
        // initialize m_hmTypeExitValues
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.INITIAL_ENUM.db      , new String[]{ WorkflowStepExitValueEnum.SUCCESS_ENUM.db   } );
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.SUCCESS_ENUM.db      , new String[]{ WorkflowStepExitValueEnum.SUCCESS_ENUM.db   } );
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.FAILURE_ENUM.db      , new String[]{ WorkflowStepExitValueEnum.FAILURE_ENUM.db   } );
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.AUTOMATED_ENUM.db    , new String[]{ WorkflowStepExitValueEnum.DONE_ENUM.db      } );
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.WAIT_ENUM.db         , new String[]{ WorkflowStepExitValueEnum.DONE_ENUM.db      } );
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db  , new String[]{ WorkflowStepExitValueEnum.DONE_ENUM.db      } );
        // The two approval types are the only ones that start with two exit values, approved and
        // rejected. Since they may neither delete defaults nor add new values, both values must
        // stay present for isValid to pass.
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db , new String[]{ WorkflowStepExitValueEnum.APPROVED_ENUM.db
                                                                                          , WorkflowStepExitValueEnum.REJECTED_ENUM.db 
    	                                                                              } );
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db  , new String[]{ WorkflowStepExitValueEnum.APPROVED_ENUM.db
                                                                                          , WorkflowStepExitValueEnum.REJECTED_ENUM.db
                                                                                         } );
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.DISPATCH_ENUM.db     , new String[]{ WorkflowStepExitValueEnum.DONE_ENUM.db      } );
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.MODIFY_ENUM.db       , new String[]{ WorkflowStepExitValueEnum.DONE_ENUM.db      } );
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.GENERAL_ENUM.db      , new String[]{ WorkflowStepExitValueEnum.DONE_ENUM.db      } );
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.MERGE_ENUM.db        , new String[]{ WorkflowStepExitValueEnum.DONE_ENUM.db      } );
        // A nested workflow step starts with three exit values, TIMEOUT among them, which matches
        // its 'must' timeout status set further down.
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, new String[]{ WorkflowStepExitValueEnum.SUCCESS_ENUM.db
                                                                                             , WorkflowStepExitValueEnum.FAILURE_ENUM.db
                                                                                             , WorkflowStepExitValueEnum.TIMEOUT_ENUM.db
                                                                                            } );
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.CONDENSER_ENUM.db    , new String[]{ WorkflowStepExitValueEnum.DONE_ENUM.db      } );
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db , new String[]{ WorkflowStepExitValueEnum.DONE_ENUM.db      } );
        // A fixit step has drop and checkin as its fixed exit values. Its type can neither delete
        // nor add exit values, so isValid requires both.
        m_hmTypeExitValues.put( WorkflowStepTypeEnum.FIXIT_ENUM.db        , new String[]{ WorkflowStepExitValueEnum.DROP_ENUM.db
                                                                                          , WorkflowStepExitValueEnum.CHECKIN_ENUM.db 
                                                                                         } );

        // initialize m_hmTypeTimeoutExitValueStatus
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.INITIAL_ENUM.db      , CANNOT_HAVE_TIMEOUT_EXIT_VALUE );
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.SUCCESS_ENUM.db      , CANNOT_HAVE_TIMEOUT_EXIT_VALUE );
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.FAILURE_ENUM.db      , CANNOT_HAVE_TIMEOUT_EXIT_VALUE );
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.FIXIT_ENUM.db        , CANNOT_HAVE_TIMEOUT_EXIT_VALUE );
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db , CAN_HAVE_TIMEOUT_EXIT_VALUE    );
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db  , CAN_HAVE_TIMEOUT_EXIT_VALUE    );
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.DISPATCH_ENUM.db     , CAN_HAVE_TIMEOUT_EXIT_VALUE    );
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.MODIFY_ENUM.db       , CAN_HAVE_TIMEOUT_EXIT_VALUE    );
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.GENERAL_ENUM.db      , CAN_HAVE_TIMEOUT_EXIT_VALUE    );
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.AUTOMATED_ENUM.db    , CANNOT_HAVE_TIMEOUT_EXIT_VALUE );
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.WAIT_ENUM.db         , CAN_HAVE_TIMEOUT_EXIT_VALUE    );
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db  , CANNOT_HAVE_TIMEOUT_EXIT_VALUE );
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.MERGE_ENUM.db        , CANNOT_HAVE_TIMEOUT_EXIT_VALUE );
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.CONDENSER_ENUM.db    , CANNOT_HAVE_TIMEOUT_EXIT_VALUE );
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db , CAN_HAVE_TIMEOUT_EXIT_VALUE    );
        // Nested workflow is the only type whose timeout status is 'must'.
        m_hmTypeTimeoutExitValueStatus.put( WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, MUST_HAVE_TIMEOUT_EXIT_VALUE   );

        // initialize m_hmTypeCanDeleteDefaultExitValues
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.INITIAL_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.SUCCESS_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.FAILURE_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.FIXIT_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db , Boolean.FALSE );
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db  , Boolean.FALSE );
        // Dispatch, general, automated and wait steps are the types allowed to drop their default
        // exit values. For them, validateExitValueSet only requires at least one exit value of any
        // kind.
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.DISPATCH_ENUM.db     , Boolean.TRUE  );
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.MODIFY_ENUM.db       , Boolean.FALSE );
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.GENERAL_ENUM.db      , Boolean.TRUE  );
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.AUTOMATED_ENUM.db    , Boolean.TRUE  );
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.WAIT_ENUM.db         , Boolean.TRUE  );
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db  , Boolean.FALSE );
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.MERGE_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.CONDENSER_ENUM.db    , Boolean.FALSE );
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db , Boolean.FALSE );
        m_hmTypeCanDeleteDefaultExitValues.put( WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db,Boolean.FALSE );

        // initialize m_hmTypeCanAddNewExitValues
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.INITIAL_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.SUCCESS_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.FAILURE_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.FIXIT_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db , Boolean.FALSE );
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db  , Boolean.FALSE );
        // The same four types (dispatch, general, automated and wait) are the only ones allowed to
        // add exit values beyond their defaults.
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.DISPATCH_ENUM.db     , Boolean.TRUE  );
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.MODIFY_ENUM.db       , Boolean.FALSE );
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.GENERAL_ENUM.db      , Boolean.TRUE  );
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.AUTOMATED_ENUM.db    , Boolean.TRUE  );
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.WAIT_ENUM.db         , Boolean.TRUE  );
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db  , Boolean.FALSE );
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.MERGE_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.CONDENSER_ENUM.db    , Boolean.FALSE );
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db , Boolean.FALSE );
        m_hmTypeCanAddNewExitValues.put( WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db,Boolean.FALSE );

        // initialize m_hmTypeCanHaveNodes
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.INITIAL_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.SUCCESS_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.FAILURE_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.FIXIT_ENUM.db          , Boolean.FALSE );
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db   , Boolean.FALSE );
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db    , Boolean.FALSE );
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.DISPATCH_ENUM.db       , Boolean.FALSE );
        // Only modify, general, automated and partial-undo steps can carry attribute-group nodes.
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.MODIFY_ENUM.db         , Boolean.TRUE  );
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.GENERAL_ENUM.db        , Boolean.TRUE  );
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.AUTOMATED_ENUM.db      , Boolean.TRUE  );
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.WAIT_ENUM.db           , Boolean.FALSE );
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db    , Boolean.FALSE );
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.MERGE_ENUM.db          , Boolean.FALSE );
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.CONDENSER_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db   , Boolean.TRUE  );
        m_hmTypeCanHaveNodes.put( WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE );

        // initialize m_hmTypeCanAddEntries
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.INITIAL_ENUM.db      , Boolean.TRUE );
        // Initial, modify, general and automated steps are the types that may add entries.
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.SUCCESS_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.FAILURE_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.FIXIT_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db , Boolean.FALSE );
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db  , Boolean.FALSE );
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.DISPATCH_ENUM.db     , Boolean.FALSE );
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.MODIFY_ENUM.db       , Boolean.TRUE );
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.GENERAL_ENUM.db      , Boolean.TRUE );
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.AUTOMATED_ENUM.db    , Boolean.TRUE );
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.WAIT_ENUM.db         , Boolean.FALSE );
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db  , Boolean.FALSE );
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.MERGE_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.CONDENSER_ENUM.db    , Boolean.FALSE );
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db , Boolean.FALSE );
        m_hmTypeCanAddEntries.put( WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE );

        // initialize m_hmTypeAtleastOneNode
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.INITIAL_ENUM.db        , Boolean.FALSE );
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.SUCCESS_ENUM.db        , Boolean.FALSE );
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.FAILURE_ENUM.db        , Boolean.FALSE );
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.FIXIT_ENUM.db          , Boolean.FALSE );
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db   , Boolean.FALSE );
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db    , Boolean.FALSE );
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.DISPATCH_ENUM.db       , Boolean.FALSE );
        // Modify and partial-undo steps are flagged as needing at least one node.
        // getShouldHaveAtleastOneNode exposes this flag, but isValid in this class does not check
        // it.
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.MODIFY_ENUM.db         , Boolean.TRUE  );
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.GENERAL_ENUM.db        , Boolean.FALSE );
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.AUTOMATED_ENUM.db      , Boolean.FALSE );
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.WAIT_ENUM.db           , Boolean.FALSE );
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db    , Boolean.FALSE );
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.MERGE_ENUM.db          , Boolean.FALSE );
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.CONDENSER_ENUM.db      , Boolean.FALSE );
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db   , Boolean.TRUE  );
        m_hmTypeAtleastOneNode.put( WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE );

        // initialize m_hmTypeCanRecategorize
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.INITIAL_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.SUCCESS_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.FAILURE_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.FIXIT_ENUM.db          , Boolean.FALSE );
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db   , Boolean.FALSE );
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db    , Boolean.FALSE );
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.DISPATCH_ENUM.db       , Boolean.FALSE );
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.MODIFY_ENUM.db         , Boolean.TRUE );
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.GENERAL_ENUM.db        , Boolean.TRUE );
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.AUTOMATED_ENUM.db      , Boolean.TRUE );
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.WAIT_ENUM.db           , Boolean.FALSE );
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db    , Boolean.FALSE );
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.MERGE_ENUM.db          , Boolean.FALSE );
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.CONDENSER_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db   , Boolean.FALSE );
        m_hmTypeCanRecategorize.put( WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE );

        // initialize m_hmTypeCanHavePerformers
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.INITIAL_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.SUCCESS_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.FAILURE_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.FIXIT_ENUM.db          , Boolean.FALSE );
        // Both approval types, dispatch, modify, general and wait steps take performers. For these
        // types, validatePerformers reports a step whose performer list is empty.
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db   , Boolean.TRUE  );
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db    , Boolean.TRUE  );
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.DISPATCH_ENUM.db       , Boolean.TRUE  );
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.MODIFY_ENUM.db         , Boolean.TRUE  );
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.GENERAL_ENUM.db        , Boolean.TRUE  );
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.AUTOMATED_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.WAIT_ENUM.db           , Boolean.TRUE );
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db    , Boolean.FALSE );
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.MERGE_ENUM.db          , Boolean.FALSE );
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.CONDENSER_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db   , Boolean.FALSE );
        m_hmTypeCanHavePerformers.put( WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE );

        // initialize m_hmTypeCanHaveDeadline
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.INITIAL_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.SUCCESS_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.FAILURE_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.FIXIT_ENUM.db          , Boolean.FALSE );
        // Exposed through getCanHaveDeadline; setDeadline itself does not consult this table.
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db   , Boolean.TRUE  );
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db    , Boolean.TRUE  );
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.DISPATCH_ENUM.db       , Boolean.FALSE );
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.MODIFY_ENUM.db         , Boolean.TRUE  );
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.GENERAL_ENUM.db        , Boolean.TRUE  );
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.AUTOMATED_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.WAIT_ENUM.db           , Boolean.TRUE  );
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db    , Boolean.FALSE );
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.MERGE_ENUM.db          , Boolean.FALSE );
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.CONDENSER_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db   , Boolean.FALSE );
        m_hmTypeCanHaveDeadline.put( WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.TRUE );

        // initialize m_hmTypeCanReserveEntries
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.INITIAL_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.SUCCESS_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.FAILURE_ENUM.db        , Boolean.FALSE );
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.FIXIT_ENUM.db          , Boolean.FALSE );
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db   , Boolean.FALSE );
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db    , Boolean.FALSE );
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.DISPATCH_ENUM.db       , Boolean.FALSE );
        // Only modify and general steps may reserve entries.
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.MODIFY_ENUM.db         , Boolean.TRUE  );
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.GENERAL_ENUM.db        , Boolean.TRUE  );
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.AUTOMATED_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.WAIT_ENUM.db           , Boolean.FALSE  );
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db    , Boolean.FALSE );
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.MERGE_ENUM.db          , Boolean.FALSE );
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.CONDENSER_ENUM.db      , Boolean.FALSE );
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db   , Boolean.FALSE );
        m_hmTypeCanReserveEntries.put( WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE );

        // initialize m_hmTypeReserveEntriesRequired
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.INITIAL_ENUM.db        , Boolean.FALSE );
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.SUCCESS_ENUM.db        , Boolean.FALSE );
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.FAILURE_ENUM.db        , Boolean.FALSE );
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.FIXIT_ENUM.db          , Boolean.FALSE );
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db   , Boolean.FALSE );
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db    , Boolean.FALSE );
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.DISPATCH_ENUM.db       , Boolean.FALSE );
        // Modify is the only type for which reserving entries is required.
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.MODIFY_ENUM.db         , Boolean.TRUE  );
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.GENERAL_ENUM.db        , Boolean.FALSE );
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.AUTOMATED_ENUM.db      , Boolean.FALSE );
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.WAIT_ENUM.db           , Boolean.FALSE  );
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db    , Boolean.FALSE );
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.MERGE_ENUM.db          , Boolean.FALSE );
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.CONDENSER_ENUM.db      , Boolean.FALSE );
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db   , Boolean.FALSE );
        m_hmTypeReserveEntriesRequired.put( WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, Boolean.FALSE );

        // check static maps
        validateStaticHM( m_hmTypeExitValues,                  "m_hmTypeExitValues"                  );
        validateStaticHM( m_hmTypeTimeoutExitValueStatus,      "m_hmTypeTimeoutExitValueStatus"      ) ;
        validateStaticHM( m_hmTypeCanDeleteDefaultExitValues,  "m_hmTypeCanDeleteDefaultExitValues"  );
        validateStaticHM( m_hmTypeCanAddNewExitValues,         "m_hmTypeCanAddNewExitValues"         ) ;
        validateStaticHM( m_hmTypeCanHaveNodes,                "m_hmTypeCanHaveNodes"                ) ;
        validateStaticHM( m_hmTypeCanAddEntries,               "m_hmTypeCanAddEntries"               ) ;
        validateStaticHM( m_hmTypeCanRecategorize,             "m_hmTypeCanRecategorize"             ) ;
        validateStaticHM( m_hmTypeAtleastOneNode,              "m_hmTypeAtleastOneNode"              ) ;
        validateStaticHM( m_hmTypeCanHavePerformers,           "m_hmTypeCanHavePerformers"           ) ;
        validateStaticHM( m_hmTypeCanHaveDeadline,             "m_hmTypeCanHaveDeadline"             ) ;
        validateStaticHM( m_hmTypeCanReserveEntries,           "m_hmTypeCanReserveEntries"           ) ;
        validateStaticHM( m_hmTypeReserveEntriesRequired,      "m_hmTypeReserveEntriesRequired"      ) ;
    }

    /**
     * Check if the hashMap contains all the workflow step types in db format.
     * Missing step types are reported on System.err.
     * @param hm, the HashMap to be checked
     * @param sHmName, the name of the HashMap
     */
    public final static void validateStaticHM( HashMap hm, String sHmName )
    {
        // Every type's db name must be a key. A key mapped to null is reported the same as a
        // missing key, because only the looked-up value is tested.
        String[] aStepTypes = WorkflowStepTypeEnum.getDbNames();
        for ( int i = 0; i < aStepTypes.length; i++ )
        {
            String sStepType = aStepTypes[i];
            Object oStepExitValues = hm.get( sStepType );
            if ( null == oStepExitValues )
                System.err.println( "Error initializing AbstractStep: '"+sStepType+"' not present in hashmap '"+sHmName+"'" );
        }
    }

	/*************************************************************/
	/* methods to access WorkflowStep                            */
	/*************************************************************/

	/**
     * Constructor chain with:<br>
     *                  AustinContext           austinContext,<br>
	 *				    IWorkflow               wfl,<br>
	 *                  String                  name<br>
	 */
    public AbstractStep(AustinContext ctx, IWorkflow wfl, String name)
        throws AustinException
    {
        // The context is stored before any setter runs. The type is taken from the runtime class,
        // and the exit values are set last from the defaults table. setExitValues also applies the
        // timeout status, so a nested workflow step ends up with TIMEOUT even if its defaults
        // lacked it. The id stays at the default until createStep replaces it.
        m_ctx = ctx;
        this.setName(name);
        this.setDesc( "" );
        this.setId( Checks.STEP_ID_DEFAULT_VALUE );
        this.setWorkflow( wfl );
        this.setStepType( getStepTypeFromClass() );
        // set next steps HashMap keys: exit values
        String aExitValues[] = getDefaultExitValues();
        // A type missing from the defaults table yields null, which becomes an empty exit-value
        // set instead of failing.
        if ( null == aExitValues )
            aExitValues = new String[0];
        // Duplicate defaults collapse in the set. Each value becomes a key with an empty next-step
        // set.
        Set setExitValues = new HashSet( Arrays.asList( aExitValues ) );
        this.setExitValues( setExitValues );
    }

    /**
     * Fills a freshly constructed step from loaded or edited data. The order matters: exit values
     * are replaced before setDeadline runs, because setDeadline adds or removes TIMEOUT to match
     * the deadline. Reversing the two calls would let the requested set drop or reintroduce
     * TIMEOUT regardless of the deadline. Example: requested {done} with a set deadline ends as
     * {done, timeout}.
     */
    public void setBase( AustinContext ctx,
                         IWorkflow     wfl,
                         String name,
                         String desc,
                         ArrayList performers,
                         Set setExitValues,
                         WorkflowDeadline deadline,
                         ArrayList attrGroups,
                         String scriptPath,
                         String entryNotificationsEmails,
                         String deadlineNotificationsEmails,
                         boolean bCanAddEntries,
                         boolean bRecategorize,
                         boolean bReserveEntries )
        throws AustinException
    {
        this.setName(name);
        this.setDesc(desc);
        // An id that is already valid, such as one assigned by createStep, is kept; anything else
        // is reset to the default.
        int idToUse = ( Checks.isStepIdValid( this.getId() ) )
            ? this.getId()
            : Checks.STEP_ID_DEFAULT_VALUE;
        this.setId( idToUse );
        this.setWorkflow( wfl );
        this.setPerformers( performers );
        // A null set keeps the exit values seeded by the constructor, together with their
        // next-step sets.
        if ( null != setExitValues )
            this.setExitValues( setExitValues );
        this.setDeadline( deadline );
        // The list is stored as given, without copying, and node caches built from earlier groups
        // are not reset here.
        this.setAttributeGroups( attrGroups );
        this.setScriptPath( scriptPath );
        this.setEntryNotifications( entryNotificationsEmails );
        this.setDeadlineNotifications( deadlineNotificationsEmails );
        this.setAddEntriesFlag( bCanAddEntries );
        this.setRecategorizeFlag( bRecategorize );
        this.setReserveEntriesFlag( bReserveEntries );
    }

    /**
     * True only for success, failure and fixit steps, decided by the runtime class.
     */
    public boolean isFinalStep()
    {
        if (this instanceof SuccessStep )
            return true;
        else if (this instanceof FailureStep )
            return true;
        else if (this instanceof FixitStep )
            return true;
        else
            return false;
    }

    /**
     * The order of the tests matters only for subclasses of these classes, since instanceof
     * matches the first listed superclass. AutomatedStep is not tested; like any other unmatched
     * class, it falls through to AUTOMATED_ENUM.
     */
    public WorkflowStepTypeEnum getStepTypeFromClass()
    {
        if ( this instanceof InitialStep ) return WorkflowStepTypeEnum.INITIAL_ENUM;
        else if ( this instanceof SuccessStep ) return WorkflowStepTypeEnum.SUCCESS_ENUM;
        else if ( this instanceof FailureStep ) return WorkflowStepTypeEnum.FAILURE_ENUM;
        else if ( this instanceof FixitStep ) return WorkflowStepTypeEnum.FIXIT_ENUM;
        else if ( this instanceof AndApprovalStep ) return WorkflowStepTypeEnum.AND_APPROVAL_ENUM;
        else if ( this instanceof OrApprovalStep ) return WorkflowStepTypeEnum.OR_APPROVAL_ENUM;
        else if ( this instanceof DispatchStep ) return WorkflowStepTypeEnum.DISPATCH_ENUM;
        else if ( this instanceof ModifyStep ) return WorkflowStepTypeEnum.MODIFY_ENUM;
        else if ( this instanceof GeneralStep ) return WorkflowStepTypeEnum.GENERAL_ENUM;
        else if ( this instanceof WaitStep ) return WorkflowStepTypeEnum.WAIT_ENUM;
        else if ( this instanceof MakeUniqueStep ) return WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM;
        else if ( this instanceof MergeStep ) return WorkflowStepTypeEnum.MERGE_ENUM;
        else if ( this instanceof CondenserStep ) return WorkflowStepTypeEnum.CONDENSER_ENUM;
        else if ( this instanceof PartialUndoStep ) return WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM;
        else if ( this instanceof NestedWorkflowStep ) return WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM;
        else
            return WorkflowStepTypeEnum.AUTOMATED_ENUM;
    }

    /**
     * @param ctx AustinContext
     * @return Map of images to be displayed in different workflow step boxes.
     * Keys are step types and values are images.
     */
    public static Map getStepImageStrings( AustinContext ctx )
    {
        // A new map is built, and every image string is fetched from the context, on each call.
        // All images share the same size and alignment arguments.
        HashMap hmTypeImages = new HashMap();
        hmTypeImages.put( WorkflowStepTypeEnum.INITIAL_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_INITIAL, -1, -1, "absmiddle", "" ) );
        hmTypeImages.put( WorkflowStepTypeEnum.SUCCESS_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_SUCCESS, -1, -1, "absmiddle", "" ) );
        hmTypeImages.put( WorkflowStepTypeEnum.FAILURE_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_FAILURE, -1, -1, "absmiddle", "" ) );
        hmTypeImages.put( WorkflowStepTypeEnum.AUTOMATED_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_AUTOMATED, -1, -1, "absmiddle", "" ) );
        hmTypeImages.put( WorkflowStepTypeEnum.WAIT_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_WAIT, -1, -1, "absmiddle", "" ) );
        hmTypeImages.put( WorkflowStepTypeEnum.MAKE_UNIQUE_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_MAKE_UNIQUE, -1, -1, "absmiddle", "" ) );
        hmTypeImages.put( WorkflowStepTypeEnum.AND_APPROVAL_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_AND_APPROVAL, -1, -1, "absmiddle", "" ) );
        hmTypeImages.put( WorkflowStepTypeEnum.OR_APPROVAL_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_OR_APPROVAL, -1, -1, "absmiddle", "" ) );
        hmTypeImages.put( WorkflowStepTypeEnum.DISPATCH_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_DISPATCH, -1, -1, "absmiddle", "" ) );
        hmTypeImages.put( WorkflowStepTypeEnum.MODIFY_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_MODIFY, -1, -1, "absmiddle", "" ) );
        hmTypeImages.put( WorkflowStepTypeEnum.GENERAL_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_GENERAL, -1, -1, "absmiddle", "" ) );
        hmTypeImages.put( WorkflowStepTypeEnum.MERGE_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_MERGE, -1, -1, "absmiddle", "" ) );
        hmTypeImages.put( WorkflowStepTypeEnum.NESTED_WORKFLOW_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_WORKFLOW, -1, -1, "absmiddle", "" ) );
        hmTypeImages.put( WorkflowStepTypeEnum.CONDENSER_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_CONDENSER, -1, -1, "absmiddle", "" ) );
        hmTypeImages.put( WorkflowStepTypeEnum.PARTIAL_UNDO_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_PARTIAL_UNDO, -1, -1, "absmiddle", "" ) );
        hmTypeImages.put( WorkflowStepTypeEnum.FIXIT_ENUM.db, ctx.getImageString( ResourceList.WORKFLOW_IMAGE_STEP_TYPE_FIXIT, -1, -1, "absmiddle", "" ) );
        return hmTypeImages;
    }

    public String getStepImageString()
    {
        // Builds the whole image map only to return one entry. A type without an image yields
        // null.
        return (String)getStepImageStrings( m_ctx ).get( this.getStepTypeFromClass().db );
    }

    public static Map getStepDefaultExitValues()
    {
        // Returns the live static table, not a copy. A change made by any caller alters the
        // defaults for every step created afterwards.
        return m_hmTypeExitValues;
    }

    public String[] getDefaultExitValues()
    {
        // The returned array is the shared table entry itself. It is null when the runtime type
        // has no entry.
        return (String[])getStepDefaultExitValues().get( this.getStepTypeFromClass().db );
    }

    public static Map getStepTimeoutExitValueStatus()
    {
        return m_hmTypeTimeoutExitValueStatus;
    }

    public String getTimeoutExitValueStatus()
    {
        // Returns one of the three status strings, or null for a type missing from the table.
        return (String)getStepTimeoutExitValueStatus().get( this.getStepTypeFromClass().db );
    }

    public static Map getStepCanDeleteDefaultExitValues()
    {
        return m_hmTypeCanDeleteDefaultExitValues;
    }

    public boolean getCanDeleteDefaultExitValues()
        throws AustinException
    {
        // Like the other instance capability getters, this looks up the type derived from the
        // class rather than m_type, then unboxes the Boolean. The declared AustinException is not
        // raised by anything in the body.
        return ( (Boolean)getStepCanDeleteDefaultExitValues().get( this.getStepTypeFromClass().db ) ).booleanValue();
    }

    public static Map getStepCanAddNewExitValues()
    {
        return m_hmTypeCanAddNewExitValues;
    }

    public boolean getCanAddNewExitValues()
        throws AustinException
    {
        return ( (Boolean)getStepCanAddNewExitValues().get( this.getStepTypeFromClass().db ) ).booleanValue();
    }

    public static Map getStepCanHaveNodes()
    {
        return m_hmTypeCanHaveNodes;
    }

    public boolean getCanHaveNodes()
        throws AustinException
    {
        return ( (Boolean)getStepCanHaveNodes().get( this.getStepTypeFromClass().db ) ).booleanValue();
    }

    public static Map getStepCanAddEntries()
    {
        return m_hmTypeCanAddEntries;
    }

    public static Map getStepCanRecategorize()
    {
        return m_hmTypeCanRecategorize;
    }

    public boolean getCanAddEntries()
        throws AustinException
    {
        return ( (Boolean)getStepCanAddEntries().get( getStepTypeFromClass().db ) ).booleanValue();
    }

    public static Map getStepCanReserveEntries()
    {
        return m_hmTypeCanReserveEntries;
    }

    public boolean getCanReserveEntries()
        throws AustinException
    {
        return ( (Boolean)getStepCanReserveEntries().get( getStepTypeFromClass().db ) ).booleanValue();
    }

    public static Map getStepReserveEntriesRequired()
    {
        return m_hmTypeReserveEntriesRequired;
    }

    public boolean getReserveEntriesRequired()
        throws AustinException
    {
        // True only for modify steps.
        return ( (Boolean)getStepReserveEntriesRequired().get( getStepTypeFromClass().db ) ).booleanValue();
    }

    public static Map getStepShouldHaveAtleastOneNode()
    {
        return m_hmTypeAtleastOneNode;
    }

    public boolean getShouldHaveAtleastOneNode()
        throws AustinException
    {
        // True for modify and partial-undo steps.
        return ( (Boolean)getStepShouldHaveAtleastOneNode().get( getStepTypeFromClass().db ) ).booleanValue();
    }

    public static Map getStepCanHavePerformers()
    {
        return m_hmTypeCanHavePerformers;
    }

    public boolean getCanHavePerformers() throws AustinException {
        return ( (Boolean)getStepCanHavePerformers().get( this.getStepTypeFromClass().db ) ).booleanValue();
    }

    public static Map getStepCanHaveDeadline()
    {
        return m_hmTypeCanHaveDeadline;
    }

    public boolean getCanHaveDeadline() throws AustinException {
        return ( (Boolean)getStepCanHaveDeadline().get( this.getStepTypeFromClass().db ) ).booleanValue();
    }

    private String validatePerformers(){
        // Returns an empty string when the rule holds, so isValid can append the result directly.
        // A lookup failure is printed and also yields an empty string, so it does not block
        // validation.
        String msg = new String();
        try {
            // Only types that take performers are checked: a wait step with no performers fails,
            // while an automated step with none passes.
            if(getCanHavePerformers() && getPerformers().size() <= 0){
                msg="Step :["+getName()+"] must have atleast one performer.";
            }
        }
        catch (AustinException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * Validate <CODE>exitValues</CODE> for this step.
     * @return empty string if valid, else an error message
     */
    private String validateExitValueSet() {
        // Works on a copy of the exit values. Deletable-default types need at least one exit
        // value, and other types must keep every default; the timeout status is then enforced.
        // Example: a wait step (default {done}, status 'can') holding {done} with a set deadline
        // gets one error line for the missing TIMEOUT. The same step without a deadline passes.
        Set exitValues = this.getExitValues();
        String errors = "";
        try {
            if ( this.getCanDeleteDefaultExitValues() ) {
                // For deletable-default types only an empty set is an error; which values are
                // present is not checked.
                if ( 1 > exitValues.size() ) {
                    errors += "validateExitValueSet: erroneous exitValues="+exitValues+" for "
                            + "step=" + this.getName() + ", type="
                            + this.getStepTypeFromClass().db + "\n";
                }
            }
            else {
                String defaultExitValues[] = this.getDefaultExitValues();

                // Each missing default adds its own line. Example: an AND approval step holding
                // only approved gets one line, for rejected.
                for ( int i = 0; i < defaultExitValues.length; i++ )
                {
                    if ( ! ( exitValues.contains( defaultExitValues[i] ) ) ) {
                        errors += "validateExitValueSet: exitValues="+exitValues+" for "
                                + "step=" + this.getName() + ", type="
                                + this.getStepTypeFromClass().db
                                + ", fails to contain default exit value="
                                + defaultExitValues[i] + "\n";
                    }
                }
            }
            if ( this.mustHaveTimeoutExitValue() )
            {
                 if ( ! ( exitValues.contains( WorkflowStepExitValueEnum.TIMEOUT_ENUM.db ) ) ) {
                    errors += "validateExitValueSet: exitValues="+exitValues+" for "
                            + "step=" + this.getName() + ", type="
                            + this.getStepTypeFromClass().db
                            + ", fails to contain exit value="
                            + WorkflowStepExitValueEnum.TIMEOUT_ENUM.db + "\n";
                }
            }
            if ( this.canHaveTimeoutExitValue() )
            {
                // For 'can' types TIMEOUT must be present exactly when the deadline is set. A set
                // deadline without TIMEOUT is an error, and so is an unset deadline with TIMEOUT.
                if ( this.getDeadline().isSet() ) {
                    if ( ! exitValues.contains( WorkflowStepExitValueEnum.TIMEOUT_ENUM.db ) ) {
                        errors += "validateExitValueSet: exitValues="+exitValues+" for "
                                + "step=" + this.getName() + ", type="
                                + this.getStepTypeFromClass().db
                                + ", fails to contain "
                                + WorkflowStepExitValueEnum.TIMEOUT_ENUM.db + "\n";
                    }
                }
                else if ( exitValues.contains( WorkflowStepExitValueEnum.TIMEOUT_ENUM.db ) ) {
                    errors += "validateExitValueSet: exitValues="+exitValues+" for "
                            + "step=" + this.getName() + ", type="
                            + this.getStepTypeFromClass().db
                            + ", illegally contains "
                            + WorkflowStepExitValueEnum.TIMEOUT_ENUM.db + "\n";
                }
            }
            if ( this.cannotHaveTimeoutExitValue()
              && exitValues.contains( WorkflowStepExitValueEnum.TIMEOUT_ENUM.db ) ) {
                errors += "validateExitValueSet: exitValues="+exitValues+" for "
                        + "step=" + this.getName() + ", type="
                        + this.getStepTypeFromClass().db
                        + ", illegally contains exit value="
                        + WorkflowStepExitValueEnum.TIMEOUT_ENUM.db + "\n";
            }
        }
        catch ( AustinException e )
        {
            // The exception text is appended, so a failed lookup makes isValid report the step as
            // invalid instead of letting it pass.
            errors += e;
        }
        return errors;
    }

    public static IWorkflowStep createStep( AustinContext          ctx,
                                            WorkflowStepTypeEnum   type,
                                            IWorkflow              wfl,
                                            String                 name )
        throws AustinException
    {
        // Passes the default id, which the overload below keeps only if Checks.isStepIdValid
        // accepts it; otherwise it draws a new sequence value.
        return createStep( ctx, type, wfl, name, Checks.STEP_ID_DEFAULT_VALUE );
    }
    public static IWorkflowStep createStep( AustinContext          ctx,
                                            WorkflowStepTypeEnum   type,
                                            IWorkflow              wfl,
                                            String                 name,
                                            int                    iStepId )
        throws AustinException
    {
        AbstractStep step  = null;
        int typeIntValue   = type.num;
        // Dispatches on the enum's numeric code. Each case builds the matching subclass, whose
        // constructor derives its own type and default exit values.
        switch( typeIntValue ) {
        case WorkflowStepTypeEnum.INITIAL:
            step = new InitialStep       (ctx,wfl,name);
            break;
        case WorkflowStepTypeEnum.FAILURE:
            step = new FailureStep       (ctx,wfl,name);
            break;
        case WorkflowStepTypeEnum.SUCCESS:
            step = new SuccessStep       (ctx,wfl,name);
            break;
        case WorkflowStepTypeEnum.FIXIT:
            step = new FixitStep         (ctx,wfl,name);
            break;
        case WorkflowStepTypeEnum.AND_APPROVAL:
            step = new AndApprovalStep   (ctx,wfl,name);
            break;
        case WorkflowStepTypeEnum.OR_APPROVAL:
            step = new OrApprovalStep    (ctx,wfl,name);
            break;
        case WorkflowStepTypeEnum.MODIFY:
            step = new ModifyStep        (ctx,wfl,name);
            break;
        case WorkflowStepTypeEnum.DISPATCH:
            step = new DispatchStep      (ctx,wfl,name);
            break;
        case WorkflowStepTypeEnum.MERGE:
            step = new MergeStep         (ctx,wfl,name);
            break;
        case WorkflowStepTypeEnum.GENERAL:
            step = new GeneralStep       (ctx,wfl,name);
            break;
        case WorkflowStepTypeEnum.AUTOMATED:
            step = new AutomatedStep     (ctx,wfl,name);
            break;
        case WorkflowStepTypeEnum.WAIT:
            step = new WaitStep          (ctx,wfl,name);
            break;
        case WorkflowStepTypeEnum.MAKE_UNIQUE:
            step = new MakeUniqueStep    (ctx,wfl,name);
            break;
        case WorkflowStepTypeEnum.PARTIAL_UNDO:
            step = new PartialUndoStep   (ctx,wfl,name);
            break;
        case WorkflowStepTypeEnum.CONDENSER:
            step = new CondenserStep     (ctx,wfl,name);
            break;
        case WorkflowStepTypeEnum.NESTED_WORKFLOW:
            // The nested workflow step is the only one that takes an extra argument, a new empty
            // workflow definition record.
            step = new NestedWorkflowStep( new GenWflWfdWorkflowDef(), ctx,wfl,name);
            break;
        default:
            // A type without a case here raises an error, so a new type needs a case as well as
            // table entries.
            throw new AustinException( "ERROR: Workflow.addStep switch on type fell through" );
        }
        // A valid caller-supplied id is kept, as when loading a stored step. Otherwise a new id is
        // drawn from the step-definition sequence, which needs the database.
        step.setId( ( Checks.isStepIdValid( iStepId ) ) ? iStepId : GenWflStdStepDefTable.getSequence( ctx ) );
        return step;
    }

    public IWorkflow getWorkflow() {
        return m_wfl;
    }

    public void setWorkflow( IWorkflow wfl ) {
        this.m_wfl = wfl;
    }

    /**
     * Returns the live map, so changes made through it bypass setExitValues and its timeout rule.
     */
    public Map getNextSteps() {
        return m_hmNextSteps;
    }

    /**
     * Adopts the caller's map itself rather than a copy, after replacing null next-step sets with
     * empty ones in place; a null map becomes an empty one. Its keys become the exit values as
     * they stand, with no timeout or default checks.
     */
    public void setNextSteps( HashMap map )
    {
        if ( null == map )
            map = new HashMap();
        Iterator i = map.entrySet().iterator();
        while ( i.hasNext() ) {
            Map.Entry entry = (Map.Entry)i.next();
            Set setNextSteps = (Set)entry.getValue();
            if ( null == setNextSteps )
                entry.setValue( new HashSet() );
        }
        m_hmNextSteps = map;
    }

	public int getId() {
		return m_id;
	}
    /**
     * Protected, so outside callers change the id through trustedSetId or get one assigned by
     * createStep.
     */
    protected void setId( int id ) {
        m_id = id;
    }
	public void trustedSetId( int id ) {
		this.setId( id );
	}

	public String getName() {
		return m_name;
	}
	/**
	 * No check is made here; isValid tests the name for forbidden characters.
	 */
	public void setName(String name) throws AustinException {
	    m_name = name;
	}

	public String getDesc() {
		return m_desc;
	}
	public void setDesc(String desc ) throws AustinException {
		// Null becomes an empty string, so getDesc returns a non-null value once this has run.
		if ( null == desc )
			desc = "";
       	m_desc = desc;
    }


    public WorkflowStepTypeEnum getStepType() {
		return m_type;
	}
    /**
     * Final, so subclasses cannot change how the type is stored.
     */
    final public void setStepType( WorkflowStepTypeEnum type ) {
        m_type = type;
    }

	public ArrayList getPerformers() { return m_performers; }
    public void setPerformers( ArrayList performers )
    {
        // The list is kept by reference. Null becomes an empty list, so getPerformers returns a
        // non-null list after this.
        m_performers = ( null == performers ) ? new ArrayList() : performers;
    }
	public boolean isUserPerformer( String userName ) {
		// Checks the in-memory performers; the static overload below reads them from the database
		// instead.
		return m_ctx.getWorkflowMgr().isUserPermissioned( userName, m_performers );
	}
    /**
     * Answers the same question for a stored step path, using the leaf step of that path. The
     * result, true or false, is cached in the session's short-term cache under a key built from
     * the user name and path id. Repeated checks therefore skip the database while the entry
     * lasts.
     */
    static public boolean isUserPerformer( AustinContext ctx, String userName, int stepPathId ) 
	throws AustinException
	{
		//	create the cachekey for the map lookup
		String CACHE_KEY = "ISUSERPERFORMER::"+userName+"::"+stepPathId;

		// 	lookup the key
		Boolean bCacheValue = (Boolean)ctx.getSessionContext().getFromShortTermCache( CACHE_KEY );
		
		if ( bCacheValue != null ) 	{
			return bCacheValue.booleanValue();
		}

        ArrayList performers = new ArrayList();
        // The path row supplies the leaf step id, whose performer rows are then loaded.
        GenWflSptStepPath spt = GenWflSptStepPathTable.getById( ctx, ctx.getCompanyId(), stepPathId );
        GenWflStpStepPerformer[] aPerformerDb = GenWflStpStepPerformerTable.getByStepId( ctx, ctx.getCompanyId(), spt.getLeafStepId() );
        if ( aPerformerDb != null ) for ( int i = 0; i < aPerformerDb.length; i++ )
        {
            // A valid role id wins over the user id. The user id is used only when the role id is
            // invalid, and a row with neither is logged and skipped.
            if ( !Checks.isRoleIdValid( aPerformerDb[i].getRoleId() ) )
            {
                if ( !Checks.isUserIdValid( aPerformerDb[i].getUserId() ) )
                    logger.error( "isUserPerformer found performer with both invalid role and user ids for "+aPerformerDb[i] );
                else performers.add( new WorkflowPerformer( ctx, aPerformerDb[i].getUserId(), WorkflowPerformerTypeEnum.USER_ENUM ) );
            }
            else performers.add( new WorkflowPerformer( ctx, aPerformerDb[i].getRoleId(), WorkflowPerformerTypeEnum.ROLE_ENUM ) );
        }
        bCacheValue =  new Boolean( ctx.getWorkflowMgr().isUserPermissioned( userName, performers ) );
		
		// 	assign the map value
		ctx.getSessionContext().putInShortTermCache( CACHE_KEY,bCacheValue); 
		return bCacheValue.booleanValue();
	}

	/**
	 * Returns a copy of the keys, so adding to or removing from it does not change the step. Use
	 * addExitValue, removeExitValue or setExitValues for that.
	 */
	public Set getExitValues() {
		return new HashSet( m_hmNextSteps.keySet() );
	}
    
    public WorkflowDeadline getDeadline() {
        return m_deadline;
    }
    /**
     * Keeps TIMEOUT in step with the deadline for every type: a set deadline adds it, and an unset
     * or null one removes it. For a nested workflow step the removal is undone at once, because
     * removeExitValue goes through setExitValues, which re-adds TIMEOUT for 'must' types. For a
     * 'cannot' type with a deadline, TIMEOUT is added and isValid then reports it.
     */
    public void setDeadline( WorkflowDeadline deadline )
        throws AustinException
    {
        m_deadline = null == deadline ? new WorkflowDeadline() : deadline;
        if ( m_deadline.isSet() )
        {
            addExitValue( WorkflowStepExitValueEnum.TIMEOUT_ENUM.db );
        } else {
            removeExitValue( WorkflowStepExitValueEnum.TIMEOUT_ENUM.db );
        }
    }
    
    public boolean getAddEntriesFlag() {
        return m_bCanAddEntries;
    }
    public void setAddEntriesFlag( boolean bCanAddEntries ) {
        m_bCanAddEntries = bCanAddEntries;
    }

    public boolean getRecategorizeFlag() {
        return m_bRecategorize;
    }
    public void setRecategorizeFlag( boolean bRecategorize ) {
        m_bRecategorize = bRecategorize;
    }

    public boolean getReserveEntriesFlag() {
        return m_bReserveEntries;
    }
    public void setReserveEntriesFlag( boolean bReserveEntries ) {
        m_bReserveEntries = bReserveEntries;
    }

    public ArrayList getNodes() {
        return getNodes( getAttributeGroups() );
    }
    /**
     * Once the list is built, the cached list is returned whatever argument is passed. For each
     * non-null attribute group, the method loads the spec-node ids, resolves each spec through the
     * catalog manager and adds the node unless it is the spec's root or cannot be found. Duplicate
     * nodes across groups are kept.
     */
    public ArrayList getNodes( ArrayList attrGroups ) {
        if ( null != m_alNodes )
            return m_alNodes;
        ArrayList alAttrGroups = attrGroups;
        m_alNodes = new ArrayList( alAttrGroups.size() );
        for ( int i = 0; i < alAttrGroups.size(); i++ )
        {
            Object oAttrGroup = alAttrGroups.get( i );
            // Null entries in the group list are skipped before the cast below.
            if ( null == oAttrGroup )
            {
                continue;
            }
            int iAttrGroupId = ((AttrGroup)alAttrGroups.get(i)).getId();
            Collection specNodeIds = AttrGroup.getSpecNodeIdSet( m_ctx, iAttrGroupId, 999999999 );
            Iterator it = specNodeIds.iterator();
            while ( it.hasNext() )
            {
                SpecNodeId sn = (SpecNodeId)it.next();
                if ( null == sn )
                {
                    continue;
                }
                ISpec spc = m_ctx.getCatalogMgr().getSpecById( sn.getSpecId() );
                int nodeId = sn.getNodeId();
                // Root nodes are left out, so only nodes below a spec's root count.
                if ( nodeId != spc.getRootNode().getId() )
                {
                    INode nod = spc.getINode( nodeId );
                    if ( null != nod ) {
                        m_alNodes.add( nod );
                    }
                }
            }
        }
        return m_alNodes;
    }
    /**
     * Built from getNodes, so it reflects whatever that cache held when it was first filled.
     */
    public ArrayList getNodeIds() {
        if ( null != m_alNodeIds )
            return m_alNodeIds;
        ArrayList alNodes = getNodes();
        m_alNodeIds = new ArrayList( alNodes.size() );
        for ( int i = 0; i < alNodes.size(); i++ )
        {
            int nodeId = ((INode)alNodes.get(i)).getId();
            m_alNodeIds.add( nodeId+"" );
        }
        return m_alNodeIds;
    }
    /**
     * Return <CODE>ArrayList</CODE> of AttrGroups.
     * Never null.
     */
    public ArrayList getAttributeGroups() {
        if ( null == m_alAttrGroups ) {
            m_alAttrGroups = new ArrayList();
        }
        return m_alAttrGroups;
    }
    /**
     * Returns a new list of ids as decimal strings on each call; toDB parses them back with
     * Integer.parseInt.
     */
    public ArrayList getAttributeGroupIds() {
        ArrayList alAttrGroups = getAttributeGroups();
        ArrayList alAttrGroupIds = new ArrayList( alAttrGroups.size() );
        for ( int i = 0; i < alAttrGroups.size(); i++ )
        {
            int nodeId = ((AttrGroup)alAttrGroups.get(i)).getId();
            alAttrGroupIds.add( nodeId+"" );
        }
        return alAttrGroupIds;
    }
    /**
     * The same ids as int values, in list order.
     */
    public int[] getListofAttrGroupIds() {
        ArrayList alAttrGroups = getAttributeGroups();
        int iAttrGroupIds[] = new int[alAttrGroups.size()];
        for ( int i = 0; i < alAttrGroups.size(); i++ )
            iAttrGroupIds[i] = ((AttrGroup)alAttrGroups.get(i)).getId();
        return iAttrGroupIds;
    }

    public String getScriptPath() {
        return m_scriptPath;
    }
    /**
     * Example: workflow 'Review' and step 'Edit' give 'Review/Edit'. getDefaultScriptPath prefixes
     * this with the workflow scripts directory.
     */
    public String getDefaultScriptSubPath() {
        return this.getWorkflow().getName() + "/" + m_name;
    }
    public String getDefaultScriptPath() {
        return DirectoriesEnum.WORKFLOW_SCRIPTS_DIR_ENUM.str + getDefaultScriptSubPath();
    }

    /**
     * Moves the stored script only when a non-empty path is set and the new path differs;
     * otherwise nothing happens. newScriptPath must not be null once a script is set. The copy is
     * saved before the old document is deleted and the path updated, so a failure during the save
     * leaves the old script and path in place.
     */
    public void renameScript( String newScriptPath )
        throws AustinException
    {
        String oldScriptPath = getScriptPath();
        boolean bHasScriptSet = null != oldScriptPath && ! oldScriptPath.equals( "" );
        if ( bHasScriptSet && ! newScriptPath.equals( oldScriptPath ) )
        {
            // load script
            ScriptBean oldScriptBean = SessionBeanBasket.getScriptBean( m_ctx, ScriptTypeEnum.WORKFLOW_STEP );
            oldScriptBean.init( ScriptTypeEnum.WORKFLOW_STEP, ScriptBean.NEW );
            // The bean name is the path with the bean's directory prefix cut off, so the stored
            // path must start with that directory. Example: a directory of length 10 leaves the
            // characters from index 10 on.
            oldScriptBean.setName( oldScriptPath.substring( oldScriptBean.getDir().length(), oldScriptPath.length() ) );
            oldScriptBean.fromDb( m_ctx );

            // copy to new location
            String oldContent = oldScriptBean.getContent();
            HashMap oldAttrs = oldScriptBean.getAttributes();
            ScriptBean newScriptBean = SessionBeanBasket.getScriptBean( m_ctx, ScriptTypeEnum.WORKFLOW_STEP );
            newScriptBean.init( ScriptTypeEnum.WORKFLOW_STEP, ScriptBean.NEW );
            newScriptBean.setName( newScriptPath.substring( newScriptBean.getDir().length(), newScriptPath.length() ) );
            newScriptBean.setAttributes( oldAttrs );
            newScriptBean.setContent( oldContent );
            // Saved before the old document is deleted, so the content exists in storage at one of
            // the two paths throughout.
            newScriptBean.toDB( m_ctx );

            // delete from old location
            m_ctx.getDocStoreMgr().delete( oldScriptPath );

            // reset script path for this
            setScriptPath( newScriptPath );
        }
    }

    public String getEntryNotifications() {
        return m_entryNotifications;
    }
    public String getDeadlineNotifications() {
        return m_deadlineNotifications;
    }
    public void setAttributeGroups( ArrayList attrGroups ) {
        m_alAttrGroups = attrGroups;
    }
    public void setScriptPath( String scriptPath ) {
        m_scriptPath = scriptPath;
    }
    public void setEntryNotifications( String emails ) {
        m_entryNotifications = emails;
    }
    public void setEntryNotifications( ArrayList emails ) {
        // Stores the list's toString form as the address string.
        m_entryNotifications = emails.toString();
    }
    public void setDeadlineNotifications( ArrayList emails ) {
        m_deadlineNotifications = emails.toString();
    }
    public void setDeadlineNotifications( String emails ) {
        m_deadlineNotifications = emails;
    }
    public String toString() {
        // Used in log and error texts.
        return "workflowstep '"+m_name+"' (id="+m_id+")";
    }

    /**
     * Goes through setExitValues, so existing next-step sets are reused and the new value gets an
     * empty set. Adding a value that is already present changes nothing.
     */
    public void addExitValue( String sExitValue )
        throws AustinException
    {
        Set exitValues = getExitValues();
        if ( ! exitValues.contains( sExitValue ) )
        {
            exitValues.add( sExitValue );
            setExitValues( exitValues );
        }
    }

    /**
     * Dropping a value also drops its next-step names. For a 'must' type, TIMEOUT comes back
     * because setExitValues re-adds it.
     */
    protected void removeExitValue( String sExitValue )
        throws AustinException
    {
        Set exitValues = getExitValues();
        if ( exitValues.contains( sExitValue ) )
        {
            exitValues.remove( sExitValue );
            setExitValues( exitValues );
        }
    }

    /**
     * Fixit is answered without a lookup: a new set holding only the default fixit step name, so
     * no edge needs storing for it. Any other value returns the live stored set, or null when the
     * step has no such exit value. exitValue must not be null.
     */
    public Set getNextStepsForExitValue( String exitValue )
    {
        Set nextSteps = null;
        if ( ! exitValue.equals( WorkflowStepExitValueEnum.FIXIT_ENUM.db ) )
        {
            nextSteps = (Set)m_hmNextSteps.get( exitValue );
        }
        else
        {   // create singleton set with the fixit step
            nextSteps = new HashSet();
            nextSteps.add( Workflow.DEFAULT_FIXIT_STEP_NAME );
        }
        return nextSteps;
    }

    /**
     * Replaces, rather than merges, the next steps of an existing exit value, and stores the given
     * set itself, so later changes by the caller show up here. Throws for a null set or an unknown
     * exit value. With the check flag, it also throws on the first name the workflow cannot find,
     * before anything is stored.
     */
    public void setNextStepsForExitValue( String sExitValue, Set setNextStepsNames, boolean bCheckNextStepsPresent )
        throws AustinException
    {
        Set setExitValues = getExitValues();
        if ( null == setExitValues || null == setNextStepsNames )
            throw new AustinException( "setNextStepsForExitValue, step="+this.getName()+" called "
                + "with exitValue="+sExitValue+" and setNextStepsNames="+setNextStepsNames+" "
                + "has null getExitValues() or is called with null nextStepNames" );
        if ( ! setExitValues.contains( sExitValue ) )
            throw new AustinException( "setNextStepsForExitValue, step="+this.getName()+" "
                + "does not have exitValue="+sExitValue );
        if ( bCheckNextStepsPresent )
        {
            Iterator it = setNextStepsNames.iterator();
            while ( it.hasNext() )
            {
                String nextStepName = (String) it.next();
                IWorkflowStep nextStep = getWorkflow().getStep( nextStepName );
                if ( nextStep == null )
                    throw new AustinException( " step="+this.getName()+",exit value="+sExitValue+", "
                        + "cannot find requested nextStep="+nextStepName+" in the workflow" );
            }
        }
        m_hmNextSteps.put( sExitValue,setNextStepsNames);
    }

    /**
     * Adds the exit value first so that its next-step set exists, then appends the name. If the
     * presence check fails, the exit value has already been added. A repeated call with the same
     * name changes nothing.
     */
    public void addNextStep( String sExitValue, String sNextStepName, boolean bCheckNextStepPresent )
        throws AustinException
    {
        addExitValue( sExitValue );
        if ( bCheckNextStepPresent )
        {
            IWorkflowStep nextStep = getWorkflow().getStep( sNextStepName );
            if ( nextStep == null )
                throw new AustinException( "step with name="+sNextStepName+" not found" );
        }
        // Non-null here, because addExitValue leaves a set for sExitValue.
        Set setNextSteps = (Set)m_hmNextSteps.get( sExitValue );
        if ( ! setNextSteps.contains( sNextStepName ) )
            setNextSteps.add( sNextStepName );
    }

    /**
     * These three compare the type's status string; for a type present in the table, exactly one
     * of them is true.
     */
    protected boolean mustHaveTimeoutExitValue()
    {
	return ( getTimeoutExitValueStatus().equals( MUST_HAVE_TIMEOUT_EXIT_VALUE ) );
    }
    protected boolean canHaveTimeoutExitValue()
    {
	return ( getTimeoutExitValueStatus().equals( CAN_HAVE_TIMEOUT_EXIT_VALUE ) );
    }
    protected boolean cannotHaveTimeoutExitValue()
    {
	return ( getTimeoutExitValueStatus().equals( CANNOT_HAVE_TIMEOUT_EXIT_VALUE ) );
    }
    /**
     * Builds a new map holding only the requested values, plus TIMEOUT for 'must' types, and
     * reuses the next-step set of each value kept. Values not requested are dropped together with
     * their edges. Example: current {done -> {A}} and requested {done, x} give {done -> {A}, x ->
     * {}}. The requested set is copied, so later changes to it do not reach the step.
     */
    public void setExitValues( Set requestedExitValues )
        throws AustinException
    {
        HashSet setExitValues = new HashSet( requestedExitValues );
        if ( null == setExitValues )
            setExitValues = new HashSet();
	// Applied here so that every path that sets exit values, including addExitValue and
	// removeExitValue, keeps TIMEOUT for nested workflow steps.
	if ( mustHaveTimeoutExitValue() )
            setExitValues.add( WorkflowStepExitValueEnum.TIMEOUT_ENUM.db );

        HashMap hmNewNextSteps = new HashMap();
        Iterator i = setExitValues.iterator();
        while ( i.hasNext() )
        {
            String sExitValue = (String)i.next();
            Set nextSteps = (Set)m_hmNextSteps.get( sExitValue );
            if ( null == nextSteps )
                nextSteps = new HashSet();
            hmNewNextSteps.put( sExitValue, nextSteps );
        }
        m_hmNextSteps = hmNewNextSteps;
    }

    /**
     * Returns null when the step is valid. Otherwise it returns newline-separated messages from
     * the name check, the exit-value rules, the performer rule and the next-step names. toDB
     * treats any non-null result as a failure.
     */
    public String isValid()
    {
        String message = "";
        // The name must avoid every character in this list, and the same list is shown in the
        // localized message.
        if ( ! StringUtils.checkValidChars( m_name, "[]{}:\\\\/\"'#@<>,*|." ) )
            message += m_ctx.getMessage( ResourceList.GENERIC_ERROR_INVALID_NAME, new String[]{ m_ctx.getMessage( ResourceList.WORKFLOW_INFO_WORKFLOW_STEP_NAME ).toString( new String[]{ m_name } ), "[]{}:\\\\/\"'#@<>,*|." } )+"\n";
        message += validateExitValueSet();
        message += validatePerformers();
        // Each next-step name must resolve to a step in the owning workflow; each unknown name
        // adds one line naming the exit value.
        Iterator i = m_hmNextSteps.entrySet().iterator();
        while ( i.hasNext() )
        {
            Map.Entry entry = (Map.Entry)i.next();
            String sExitValue = (String)entry.getKey();
            Set setNextSteps = (Set)entry.getValue();
            Iterator j = setNextSteps.iterator();
            while ( j.hasNext() )
            {
                String sNextStep = (String)j.next();
                IWorkflowStep step = m_wfl.getStep( sNextStep );
                if ( null == step )
                    message += "for step '"+m_name+"', invalid next step '"+sNextStep+"' for exit value '"+sExitValue+"'\n";
            }
        }
        // An empty message means no errors, which is reported as null.
        if ( 0 == message.length() )
            message = null;
        return message;
    }

    /**
     * Persist a standard workflow step to the database.
     * @param action      flag to set, add, or update
     * @exception throws, AustinException
     */
    public boolean toDB( int action ) throws AustinException
    {
        // Only actions INSERT, UPDATE and REPLACE write anything. Any other value returns false without touching
        // the database.
        if ( ( DatabaseActionEnum.INSERT != action )
          && ( DatabaseActionEnum.REPLACE != action )
          && ( DatabaseActionEnum.UPDATE != action ) )
            return false;
        // INSERT, UPDATE and REPLACE all follow the same insert path below. Next steps are written
        // separately by nextStepsToDB, because edges refer to destination ids.
        try
        {
            int iCmpId = m_ctx.getCompanyId();
            IWorkflow wfl = this.getWorkflow();
            int iWflId = wfl.getId();
            int iStepId = this.getId();
            // Both checks run before the first write, so an invalid id or step writes nothing.
            if ( ! Checks.isStepIdValid( iStepId ) )
                throw new AustinException( "Invalid iStepId="+iStepId );

            String sErrors = this.isValid();
            if ( null != sErrors )
                throw new AustinException( sErrors );

            // Date and duration are stored as held; getTheRest decides the deadline kind from them
            // when loading.
            Date deadlineDate = getDeadline().getDate();
            long deadlineDuration = getDeadline().getDuration();
            GenWflStdStepDef stepDb = new GenWflStdStepDef( iCmpId, iWflId, getId(),
                getName(), getDesc(), getStepType().db, getScriptPath(),
                deadlineDate, deadlineDuration,
                getEntryNotifications(), getDeadlineNotifications(),
                getAddEntriesFlag()     ? 'Y' : 'N',
                getRecategorizeFlag()   ? 'Y' : 'N',
                getReserveEntriesFlag() ? 'Y' : 'N' );
            GenWflStdStepDefTable.insertAll( m_ctx, stepDb );

            // populate the path DB table
            String path = StepAtPath.extendPathToChildPath( "/", iWflId, this.getId() );
            // Each step gets a path row for its own workflow. It passes this workflow's id twice,
            // the default path id, a default step id, this step's id, and the same path string for
            // both path fields.
            GenWflSptStepPath pathDb = new GenWflSptStepPath( iCmpId, Checks.PATH_ID_DEFAULT_VALUE,
                iWflId, Checks.STEP_ID_DEFAULT_VALUE,
                iWflId, this.getId(), path, path );
            GenWflSptStepPathTable.insert( m_ctx, pathDb );

            // process any nested step paths
            if ( this instanceof NestedWorkflowStep )
            {
                // For a nested workflow step, every stored path row rooted at the nested workflow
                // is copied under this step. The root workflow becomes this one, the path is
                // prefixed with this workflow and step, and this step becomes the parent of rows
                // that had none. Only rows already in the table are copied, and the nested
                // workflow id must be valid.
                NestedWorkflowStep wflWflStep = (NestedWorkflowStep)this;
                int iThisWflId = this.getWorkflow().getId();
                int iNestedWflId = wflWflStep.getNestedWorkflowId();
                if ( ! Checks.isWorkflowIdValid( iNestedWflId ) )
                    throw new AustinException( "toDB finds invalid nested workflow Id="+iNestedWflId );
                GenWflSptStepPath[] aNestedDb = GenWflSptStepPathTable.getByRootWflId( m_ctx, iCmpId, iNestedWflId );
                if ( null != aNestedDb && aNestedDb.length > 0 )
                {
                    for ( int i = 0; i < aNestedDb.length; i++ )
                    {
                        // get the nested workflows as writable
                        GenWflSptStepPath nestedDb = aNestedDb[i];
                        
                        // fix each the root workflow id to this workflow
                        nestedDb.setRootWflId( iThisWflId );

                        // fix each path to "/this_wfl_id/this_step_id" + "/rest/of/old/path
                        String newPath = StepAtPath.extendPathToDirectNestingPath( iThisWflId, this.getId(), nestedDb.getLeafStepPath() );
                        nestedDb.setLeafStepPath( newPath );
                        nestedDb.setLeafStepTextPath( newPath );
                        
                        // for direct nested workflows of the leaf, set parents to this
                        if ( Checks.STEP_ID_DEFAULT_VALUE == nestedDb.getLeafParentStepId() )
                            nestedDb.setLeafParentStepId( this.getId() );
                        
                        // and insert it all back into the table
                        GenWflSptStepPathTable.insert( m_ctx, nestedDb );
                    }
                }
            }
            // One row per exit value, TIMEOUT included; next steps are not written here.
            if ( null != this.getExitValues() )
                for ( Iterator it =  this.getExitValues().iterator(); it.hasNext(); )
                {
                    GenWflSteStepExitValue exitValueDb = new GenWflSteStepExitValue( iCmpId, getId(), (String)it.next() );
                    GenWflSteStepExitValueTable.insert( m_ctx, exitValueDb );
                }
            if ( null != this.getPerformers() )
                for ( Iterator it = this.getPerformers().iterator(); it.hasNext(); )
                {
                    WorkflowPerformer performer = (WorkflowPerformer)it.next(); 
                    // Each row carries either a user id or a role id, with the other left at its
                    // default. A performer whose record cannot be resolved is stored with both
                    // defaults, and the loaders then log and skip that row.
                    int iUserId = Checks.USER_ID_DEFAULT_VALUE;
                    int iRoleId = Checks.ROLE_ID_DEFAULT_VALUE;
                    if ( WorkflowPerformerTypeEnum.USER_ENUM == performer.getType() ) {
                        GenSecScuUser userDb = performer.getUserDBPerformer();
                        if ( null != userDb )
                            iUserId = userDb.getUserId();
                    }
                    else if ( WorkflowPerformerTypeEnum.ROLE_ENUM == performer.getType() )
                    {
                        GenSecRolRole roleDb = performer.getRoleDBPerformer();
                        if ( null != roleDb )
                            iRoleId = roleDb.getRoleId();
                    }
                    else throw new AustinException( "Unrecognized performer.getType()="+performer.getType() );
                    GenWflStpStepPerformer performerDb = new GenWflStpStepPerformer( iCmpId, getId(), iRoleId, iUserId );
                    GenWflStpStepPerformerTable.insert( m_ctx, performerDb );
                }
            // The string ids from getAttributeGroupIds are parsed back to int, one row each.
            if ( null != this.getAttributeGroupIds() )
                for ( Iterator it = this.getAttributeGroupIds().iterator(); it.hasNext(); )
                {
                    String sAttrGroup = (String)it.next();
                    GenWflStgStepAttrGroup attrGrpDb = new GenWflStgStepAttrGroup( iCmpId, getId(), Integer.parseInt(  sAttrGroup ) );
                    GenWflStgStepAttrGroupTable.insert( m_ctx, attrGrpDb );
                }
        }
        catch( Exception e )
        {
            // Every failure, including the validation errors above, is rethrown wrapped with the
            // original as its cause. Rows inserted before the failure are not removed here.
            e.printStackTrace();
            throw new AustinException( "Cannot save workflow step to db", e );
        }
        return true;
    }

    /**
     * Deletes the child rows first (exit values, performers, attribute groups) and then the
     * definition row. Path and graph rows for the step are not touched by this method.
     */
    static public void delById( AustinContext ctx, int iStepId )
        throws AustinException
    {
        GenWflSteStepExitValueTable.delByStepId( ctx, ctx.getCompanyId(), iStepId );
        GenWflStpStepPerformerTable.delByStepId( ctx, ctx.getCompanyId(), iStepId );
        GenWflStgStepAttrGroupTable.delByStepId( ctx, ctx.getCompanyId(), iStepId );
        GenWflStdStepDefTable.delById( ctx, ctx.getCompanyId(), iStepId );
    }

    /**
     * Writes one graph row per exit value and next-step name, using the destination step's id, so
     * every destination must already have its id. Names the workflow cannot resolve are skipped
     * silently. INSERT, UPDATE and REPLACE all insert.
     */
    public boolean nextStepsToDB( int action )
        throws AustinException
    {
	if ( ( DatabaseActionEnum.INSERT != action )
          && ( DatabaseActionEnum.REPLACE != action )
          && ( DatabaseActionEnum.UPDATE != action ) )
            return false;
        try
        {
            int iCmpId = m_ctx.getCompanyId();
            IWorkflow wfl = this.getWorkflow();
            int iWflId = wfl.getId();
            for ( Iterator it =  m_hmNextSteps.entrySet().iterator(); it.hasNext(); )
            {
            	Map.Entry entry = (Map.Entry)it.next();
                String sExitValue = (String)entry.getKey();
                Set setNextSteps = (Set)entry.getValue();
                for ( Iterator it2 = setNextSteps.iterator(); it2.hasNext(); )
                {
                    String sNextStepName = (String)it2.next();
                    IWorkflowStep nextStep = wfl.getStep( sNextStepName );
                    if ( null == nextStep )
                    {
                        continue;
                    }
                    GenWflWfgWorkflowGraph wfg = new GenWflWfgWorkflowGraph( iCmpId, iWflId, this.getId(), sExitValue, nextStep.getId() );
                    GenWflWfgWorkflowGraphTable.insert( m_ctx, wfg );
                }
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
            throw new AustinException( "Cannot save workflow next steps to db", e );
        }
        return true;
	}

    /**
     * Throws when no definition row exists; otherwise it delegates to getTheRest.
     */
    static public IWorkflowStep getById( AustinContext ctx,
                                         int iCmpId,
                                         IWorkflow wfl,
                                         int iStepId )
        throws AustinException
    {
        GenWflStdStepDef stepDb = GenWflStdStepDefTable.getById( ctx, iCmpId, iStepId );
        if ( null == stepDb )
            throw new AustinException( "stepDb is null for stepId="+iStepId+", workflow="+wfl.getName()+"(id="+wfl.getId()+")" );
        return getTheRest( ctx, wfl, stepDb );
    }
    /**
     * Rebuilds a step from its definition row and child rows. Performers, exit values, deadline
     * and attribute groups feed wfl.createStep; then the nested workflow link and finally the
     * outgoing edges are added. The deadline is date-based when a date is stored; otherwise a zero
     * duration gives an unset deadline and any other duration a duration-based one.
     */
    static public IWorkflowStep getTheRest( AustinContext ctx,
                                            IWorkflow wfl,
                                            GenWflStdStepDef stepDb )
        throws AustinException
    {
        if ( null == stepDb )
            throw new AustinException( "stepDb is null, workflow="+wfl.getName()+"(id="+wfl.getId()+")" );
        int iCmpId = ctx.getCompanyId();
        int iStepId = stepDb.getId();
        
        ArrayList performers = new ArrayList();
        GenWflStpStepPerformer[] aPerformerDb = GenWflStpStepPerformerTable.getByStepId( ctx, iCmpId, iStepId );
        if ( aPerformerDb != null ) for ( int i = 0; i < aPerformerDb.length; i++ )
        {
            // Same role-before-user rule as in isUserPerformer.
            if ( !Checks.isRoleIdValid( aPerformerDb[i].getRoleId() ) )
            {
                if ( !Checks.isUserIdValid( aPerformerDb[i].getUserId() ) )
                    logger.error( "getTheRest found performer with both invalid role and user ids", new Throwable() );
                else performers.add( new WorkflowPerformer( ctx, aPerformerDb[i].getUserId(), WorkflowPerformerTypeEnum.USER_ENUM ) );
            }
            else performers.add( new WorkflowPerformer( ctx, aPerformerDb[i].getRoleId(), WorkflowPerformerTypeEnum.ROLE_ENUM ) );
        }
        
        // Collected from the exit-value rows and handed to createStep together with the other
        // loaded data.
        Set exitValues = new HashSet();
        GenWflSteStepExitValue[] aExitValueDb = GenWflSteStepExitValueTable.getByStepId( ctx, iCmpId, iStepId );
        if ( null != aExitValueDb && aExitValueDb.length > 0 )
            for ( int i = 0; i < aExitValueDb.length; i++ )
            {
                GenWflSteStepExitValue exitValueDb = aExitValueDb[i]; 
                exitValues.add( exitValueDb.getExitValue() );
            }
        
        // calculate deadline
        WorkflowDeadline deadline = ( stepDb.getDeadlineDate() == null )
            ? ( ( stepDb.getDeadlineDuration() == 0 ) 
                ? new WorkflowDeadline()
                : new WorkflowDeadline( stepDb.getDeadlineDuration() ) )    // duration based
            : new WorkflowDeadline( stepDb.getDeadlineDate() );             // date based

        ArrayList attrGroups = new ArrayList();
        GenWflStgStepAttrGroup[] aAttrGroupDb = GenWflStgStepAttrGroupTable.getByStepId( ctx, iCmpId, iStepId );
        if ( aAttrGroupDb != null ) for ( int i = 0; i < aAttrGroupDb.length; i++ )
        {
            int iAttrGroupId = aAttrGroupDb[i].getAttrGroupId();
            // A missing attribute group is logged and skipped instead of failing the load.
            IAttrGroup attrGroup = AttrGroup.getById( ctx, iAttrGroupId );
            if ( null != attrGroup )
                attrGroups.add( attrGroup );
            else
                logger.info( "No attribute group with id exists: " + iAttrGroupId );
        }
        
        // create step w/ base data and without next steps
        IWorkflowStep step = wfl.createStep( 
            stepDb.getName(),
            stepDb.getDesc(),
            WorkflowStepTypeEnum.getEnumFromDbName( stepDb.getType() ),
            performers,
            exitValues,
            deadline,
            attrGroups,
            stepDb.getScriptPath(),
            stepDb.getEntryNotification(),
            stepDb.getDeadlineNotification(),
            stepDb.getAllowAddEntries()     == 'Y',
            stepDb.getRecategorize()        == 'Y',
            stepDb.getAllowReserveEntries() == 'Y',
            iStepId );
        if ( step instanceof NestedWorkflowStep )
        {
            NestedWorkflowStep wflWflStep = (NestedWorkflowStep)step;
            GenWflSptStepPath[] nestedDb = GenWflSptStepPathTable.getByParentStepId( ctx, iCmpId, iStepId );
            // The nested workflow id is taken from the first path row returned for this step as
            // parent.
            int iNestedWflId = nestedDb[0].getLeafWflId();
            wflWflStep.setNestedWorkflow( iNestedWflId );
        }
        // Edges are added last, after the step and its exit values exist.
        step.getNextStepsData( ctx, iStepId );
        return step;
    }
    /**
     * Resolves each stored edge's destination id to a name, with one database lookup per edge. The
     * name is added without checking the workflow, since destination steps may not be loaded yet.
     * An edge's exit value that the step lacks is added by addNextStep, and a destination id
     * without a definition row throws.
     */
    public void getNextStepsData( AustinContext ctx, int iStepId )
        throws AustinException
    {
        int iCmpId = ctx.getCompanyId();
        GenWflWfgWorkflowGraph[] aGraphEdgeDb = GenWflWfgWorkflowGraphTable.getBySrcStepId( ctx, iCmpId, iStepId );
        if ( null != aGraphEdgeDb && aGraphEdgeDb.length > 0 ) {
            for ( int i = 0; i < aGraphEdgeDb.length; i++ )
            {
                GenWflWfgWorkflowGraph graphEdgeDb = aGraphEdgeDb[i];
                String exitValue = graphEdgeDb.getExitValue();
                int iDstId = graphEdgeDb.getDstStepId();
                String sDstName = nameFromId( ctx, iCmpId, iDstId );
                addNextStep( exitValue, sDstName, false );
            }
        }
    }
    
    /**
     * Get the entries to move out of this step.
     * The base implementation returns all of the given entries.
     */
    public int[] getEntrySetForMoveOut( IWorkflowEvent      evt, 
                                        int[]               entryIds, 
                                        IStepAtPath         stepAtPath, 
                                        FastIntObjectHashMap hmEntryIdToExitValue ) 
        throws AustinException
    {
        return entryIds;
    }

    /**
     * Throws instead of returning null when the row is missing.
     */
    static public String nameFromId( AustinContext ctx, int iCmpId, int iStepId )
        throws AustinException
    {
        GenWflStdStepDef stepDb = GenWflStdStepDefTable.getById(ctx,iCmpId,iStepId);
        if ( null == stepDb )
            throw new AustinException( "Database lookup failed for iStepId="+iStepId );
        return stepDb.getName();
    }

    /**
     * Linear scan over the given list, comparing node ids.
     */
    public boolean isNodeIncluded( int iNodeId, ArrayList alNodes )
    {
        for ( int i = 0; i < alNodes.size(); i++ )
        {
            INode node = (INode)alNodes.get(i);
            if ( node.getId() == iNodeId )
                return true;
        }
        return false;
    }
    /**
     * Uses the cached node list from getNodes.
     */
    public boolean isNodeIncluded( int iNodeId )
    {
        ArrayList alNodes = getNodes();
        return isNodeIncluded( iNodeId, alNodes );
    }
    /**
     * Returns a new array in which each occurrence of one fixed escape character is replaced by
     * '/'. The input is left unchanged, and an empty input gives a new empty array.
     */
    public String[] mapEscapeDelimiter(String[] strings)
	{
		if(strings.length == 0)
		{
			return new String[0];
		}
		
		String[] out = new String[strings.length];

		for(int i=0; i<strings.length; i++)
		{	
			out[i] = StringUtils.replaceString(strings[i], "\uf8ff", "/");	
		}
		return out;	
	}
    /**
     * Sends nothing and returns false when sTos is null or empty. Otherwise it unescapes the
     * primary keys and lists them one per HTML line. The HTML body names the direction word, step
     * path, workflow and collaboration area. Recipients are split on commas, and the send result
     * is returned.
     */
    public boolean sendEmailNotification( String sTos,
                                          String inOut,
                                          String caName,
                                          String primaryKeys[],
                                          String stepPath )
        throws AustinException
    {
        if ( null != sTos && sTos.length() > 0 )
        {
            String wflName = this.getWorkflow().getName();
            String escapedKeys[] = mapEscapeDelimiter(primaryKeys);
            // Reads the first key for this console trace, so primaryKeys must hold at least one
            // key whenever recipients are given.
            System.out.println("sendEmailNotification, primaryKey="+primaryKeys[0]+", escaped="+escapedKeys[0]);            
            String sSku = StringUtils.getDelimiterSeperatedEntryIds( escapedKeys, "<br>" );
            String emailSubject = wflName + " notification";
            String emailBody =
                  "The following entries have moved " + inOut + " step <b>[" + stepPath + "]</b> "
                + "of workflow <b>[" + wflName + "]</b> used by collaboration area <b>[" + caName + "]</b> on "
                + ( new Date() ) + ": <p> "+sSku;
            EmailBean eb = new EmailBean( sTos, emailSubject, emailBody );
            eb.setEmailAddressSeperator( "," );
            return eb.send();
        }
        return false;
    }
   
    /**
     * Unlike sendEmailNotification, this joins the keys without unescaping them and sets no
     * address separator on the EmailBean.
     */
    public boolean sendTimeoutEmailNotification( String sTos,
                                                 String caName,
                                                 String primaryKeys[],
                                                 String stepPath )
        throws AustinException
    {
		if ( null != sTos && sTos.length() > 0 )
		{
			String wflName = this.getWorkflow().getName();
			String sSku = StringUtils.getDelimiterSeperatedEntryIds( primaryKeys, "<br>" );
			String emailSubject = wflName + " notification";
			String emailBody = 
			    "The following entries have timed out of step <b>[" + stepPath + "]</b> "
                + "of workflow <b>[" + wflName + "]</b> used by collaboration area <b>[" + caName + "]</b> on "
                + new Date() + " <p> "+sSku;
			EmailBean eb = new EmailBean( sTos, emailSubject, emailBody);
			return eb.send();
		} else return false;
    }

    /**
     * For the given entries, deletes every entry row of this collaboration area that sits at a
     * step path other than stepAtPath's, leaving at most the row at that path. Ids go into IN
     * lists in batches of 1000: 2500 ids give two full batches and a final 500. An empty array
     * runs no query.
     */
    public static void makeUnique( AustinContext ctx, ICollaborationArea ca, int[] entryIds, IStepAtPath stepAtPath )
        throws AustinException
    {
        int i = 0;
        StringBuffer buf = new StringBuffer();
        for ( int j = 0; j < entryIds.length; j++ )
        {
            int entryId = entryIds[j];
            // i counts the ids in the current batch, so the first id of each batch gets no leading
            // comma.
            String comma = ( i == 0 ) ? "" : ",";
            buf.append( comma + entryId );
            i++;
            // delete in batches of 1000 entry ids
            if ( i == 1000 ) {
            	
                // The counter and buffer are reset together after each full batch, so the next
                // list starts empty.
                i = 0;
                String query = "\nDELETE FROM TWFL_CAE_COLL_AREA_ENTRY "
                             + "\nWHERE CAE_CMP_ID = "+ca.getCompanyId()+""
                             + "\n  AND CAE_CA_ID = "+ca.getId()
                             + "\n  AND CAE_STEP_PATH_ID != "+stepAtPath.getPathDb().getId()
                             + "\n  AND CAE_ENTRY_ID IN ("+buf+")";
                
                ctx.getDBContext().executeUpdate( query );
                buf = new StringBuffer();
            }
        }
        // Flushes the partial last batch. When the count is an exact multiple of 1000, nothing is
        // left and no query runs here.
        if ( i > 0 ) {
           	
            String query = "\nDELETE FROM TWFL_CAE_COLL_AREA_ENTRY "
                         + "\nWHERE CAE_CMP_ID = "+ca.getCompanyId()+""
                         + "\n  AND CAE_CA_ID = "+ca.getId()
                         + "\n  AND CAE_STEP_PATH_ID != "+stepAtPath.getPathDb().getId()
                         + "\n  AND CAE_ENTRY_ID IN ("+buf+")";
            ctx.getDBContext().executeUpdate( query );
        }
    }

    public String getDisplayName()
    {
        return getStepDisplayName( this.getName(), m_ctx );
    }

    /**
     * Replaces the four default step names with localized labels; any other name is returned
     * unchanged.
     */
    static public String getStepDisplayName( String displayName, AustinContext ctx ) {
        if      ( Workflow.DEFAULT_INITIAL_STEP_NAME.equals( displayName ) )
            displayName = ctx.getMessage( ResourceList.WORKFLOW_INFO_INITIAL ).toString();
        else if ( Workflow.DEFAULT_SUCCESS_STEP_NAME.equals( displayName ) )
            displayName = ctx.getMessage( ResourceList.WORKFLOW_INFO_SUCCESS ).toString();
        else if ( Workflow.DEFAULT_FAILURE_STEP_NAME.equals( displayName ) )
            displayName = ctx.getMessage( ResourceList.WORKFLOW_INFO_FAILURE ).toString();
        else if ( Workflow.DEFAULT_FIXIT_STEP_NAME.equals( displayName ) )
            displayName = ctx.getMessage( ResourceList.WORKFLOW_INFO_FIXIT ).toString();
        return displayName;
    }
}
