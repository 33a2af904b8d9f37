/*
 * Defines a fixed set of sixteen workflow step types whose text is a fixed key string held in the
 * class rather than a message fetched through a context. Parallel arrays give each type, at one
 * shared index, its database name, text string and integer. Class loading builds the instances
 * from those arrays and then fills three lookup maps, by database name, by integer and by text
 * string. The drop-down factory pairs the text strings with the database names, and no lookup here
 * needs a context.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class WorkflowStepTypeEnum extends common.enum_.NonLocalizedEnum {
  private WorkflowStepTypeEnum( String dbName, String str, int intValue ) {
    super(dbName, str, intValue);
  }


  public static final SelectInputCtrl newDropDown( AustinContext context, String name ) {
    return newDropDown(context, name, null);
  }

  public static final SelectInputCtrl newDropDown( AustinContext context, String name, String value ) {
    // Unlike the exit value enum, the display strings come straight from the class with no context
    // lookup, paired with db names by index.
    SelectInputCtrl selectCtrl = new SelectInputCtrl(context, name, getStrValues(), getDbNames());
    if ( value != null ) {
      selectCtrl.setValue( value );
    }
    return selectCtrl;
  }


  ////////////
  // Values //
  ////////////

  public static final String[] dbNames = { // ****** DO NOT CHANGE THE VALUES IN THIS ARRAY AFTER PRODUCTION ******
    "INITIAL",
    "FAILURE",
    "SUCCESS",
    "FIXIT",
    "AND_APPROVAL",
    "OR_APPROVAL",
    "MODIFY",
    "DISPATCH",
    "MERGE",
    "GENERAL",
    "AUTOMATED",
    "WAIT",
    "MAKE_UNIQUE",
    "PARTIAL_UNDO",
    "CONDENSER",
    "NESTED_WORKFLOW"
  };

  /**
   * These strings are themselves the text values: getStrValues returns them unchanged and
   * getEnumFromStrValue matches against them.
   */
  public static final String[] nonLocalizedStrValues = {
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_INITIAL",
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_FAILURE",
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_SUCCESS",
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_FIXIT",
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_AND_APPROVAL",
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_OR_APPROVAL",
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_MODIFY",
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_DISPATCH",
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_MERGE",
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_GENERAL",
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_AUTOMATED",
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_WAIT",
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_MAKE_UNIQUE",
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_PARTIAL_UNDO",
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_CONDENSER",
    "WORKFLOWSTEPTYPEENUM_ENUM_STR_NESTED_WORKFLOW"
  };

  /**
   * Each value equals its position, so a constant such as WAIT (11) works both as an index into
   * enums and as the argument to getEnumFromIntValue.
   */
  public static final int[] intValues = { // ****** DO NOT CHANGE THE VALUES IN THIS ARRAY AFTER PRODUCTION ******
    0,
    1,
    2,
    3,
    4,
    5,
    6,
    7,
    8,
    9,
    10,
    11,
    12,
    13,
    14,
    15
  };

  /**
   * Declared after the arrays it reads, because static fields initialize in textual order and
   * earlier placement would see null arrays.
   */
  private static final WorkflowStepTypeEnum[] enums = { // ****** DO NOT CHANGE THE VALUES IN THIS ARRAY ******
    new WorkflowStepTypeEnum( dbNames[0], nonLocalizedStrValues[0], intValues[0] ),
    new WorkflowStepTypeEnum( dbNames[1], nonLocalizedStrValues[1], intValues[1] ),
    new WorkflowStepTypeEnum( dbNames[2], nonLocalizedStrValues[2], intValues[2] ),
    new WorkflowStepTypeEnum( dbNames[3], nonLocalizedStrValues[3], intValues[3] ),
    new WorkflowStepTypeEnum( dbNames[4], nonLocalizedStrValues[4], intValues[4] ),
    new WorkflowStepTypeEnum( dbNames[5], nonLocalizedStrValues[5], intValues[5] ),
    new WorkflowStepTypeEnum( dbNames[6], nonLocalizedStrValues[6], intValues[6] ),
    new WorkflowStepTypeEnum( dbNames[7], nonLocalizedStrValues[7], intValues[7] ),
    new WorkflowStepTypeEnum( dbNames[8], nonLocalizedStrValues[8], intValues[8] ),
    new WorkflowStepTypeEnum( dbNames[9], nonLocalizedStrValues[9], intValues[9] ),
    new WorkflowStepTypeEnum( dbNames[10], nonLocalizedStrValues[10], intValues[10] ),
    new WorkflowStepTypeEnum( dbNames[11], nonLocalizedStrValues[11], intValues[11] ),
    new WorkflowStepTypeEnum( dbNames[12], nonLocalizedStrValues[12], intValues[12] ),
    new WorkflowStepTypeEnum( dbNames[13], nonLocalizedStrValues[13], intValues[13] ),
    new WorkflowStepTypeEnum( dbNames[14], nonLocalizedStrValues[14], intValues[14] ),
    new WorkflowStepTypeEnum( dbNames[15], nonLocalizedStrValues[15], intValues[15] )
  };

  /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // The integer constants below correspond with an enum defined earlier.  Use this to access the specific enum.        //
  /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

  public static final int INITIAL = 0;
  /**
   * Numbers differ from the same-named constants in WorkflowStepExitValueEnum, e.g. FAILURE is 1
   * in both but SUCCESS is 2 here and 0 there, so the two sets must not be mixed.
   */
  public static final int FAILURE = 1;
  public static final int SUCCESS = 2;
  public static final int FIXIT = 3;
  public static final int AND_APPROVAL = 4;
  public static final int OR_APPROVAL = 5;
  public static final int MODIFY = 6;
  public static final int DISPATCH = 7;
  public static final int MERGE = 8;
  public static final int GENERAL = 9;
  public static final int AUTOMATED = 10;
  public static final int WAIT = 11;
  public static final int MAKE_UNIQUE = 12;
  public static final int PARTIAL_UNDO = 13;
  public static final int CONDENSER = 14;
  public static final int NESTED_WORKFLOW = 15;

  public static final WorkflowStepTypeEnum INITIAL_ENUM = enums[INITIAL];
  public static final WorkflowStepTypeEnum FAILURE_ENUM = enums[FAILURE];
  public static final WorkflowStepTypeEnum SUCCESS_ENUM = enums[SUCCESS];
  public static final WorkflowStepTypeEnum FIXIT_ENUM = enums[FIXIT];
  public static final WorkflowStepTypeEnum AND_APPROVAL_ENUM = enums[AND_APPROVAL];
  public static final WorkflowStepTypeEnum OR_APPROVAL_ENUM = enums[OR_APPROVAL];
  public static final WorkflowStepTypeEnum MODIFY_ENUM = enums[MODIFY];
  public static final WorkflowStepTypeEnum DISPATCH_ENUM = enums[DISPATCH];
  public static final WorkflowStepTypeEnum MERGE_ENUM = enums[MERGE];
  public static final WorkflowStepTypeEnum GENERAL_ENUM = enums[GENERAL];
  public static final WorkflowStepTypeEnum AUTOMATED_ENUM = enums[AUTOMATED];
  public static final WorkflowStepTypeEnum WAIT_ENUM = enums[WAIT];
  public static final WorkflowStepTypeEnum MAKE_UNIQUE_ENUM = enums[MAKE_UNIQUE];
  public static final WorkflowStepTypeEnum PARTIAL_UNDO_ENUM = enums[PARTIAL_UNDO];
  public static final WorkflowStepTypeEnum CONDENSER_ENUM = enums[CONDENSER];
  public static final WorkflowStepTypeEnum NESTED_WORKFLOW_ENUM = enums[NESTED_WORKFLOW];

  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();
  /**
   * Created inside the static block rather than at its declaration; it is the one lookup map the
   * exit value enum does not have.
   */
  private static Map strValueToEnum;

  static {
    for ( int i = 0; i < dbNames.length; i++ ) {
      dbNameToEnum.put( dbNames[i], enums[i] );
      intValueToEnum.put( "" + intValues[i], enums[i] );
    }
    strValueToEnum = new HashMap();
    // Bounded by dbNames.length, which holds only while nonLocalizedStrValues has the same length,
    // 16 entries each.
    for ( int i = 0; i < dbNames.length; i++ ) {
      // All sixteen text strings are distinct, so each key maps to one type; a repeated string
      // would let the later index replace the earlier one.
      strValueToEnum.put( nonLocalizedStrValues[i], enums[i] );
    }
  }

  /**
   * Returns the class's own array, not a copy, so a change made through it is seen by every
   * caller.
   */
  public static final WorkflowStepTypeEnum[] getEnums() {
    return enums;
  }

  public static final String[] getDbNames() {
    return dbNames;
  }

  public static final int[] getIntValues() {
    return intValues;
  }

  public static final WorkflowStepTypeEnum getEnumFromDbName( String dbName ) {
    return (WorkflowStepTypeEnum) dbNameToEnum.get( dbName );
  }

  public static final WorkflowStepTypeEnum getEnumFromIntValue( int intValue ) {
    // The int is turned into its decimal text to match the keys stored in the static block, e.g.
    // 15 looks up "15" and gives NESTED_WORKFLOW_ENUM; an unknown int gives null.
    return (WorkflowStepTypeEnum) intValueToEnum.get( "" + intValue );
  }

  /**
   * Returns the shared array itself, the same one the drop-down receives, without any context
   * lookup.
   */
  public static final String[] getStrValues() {
    return nonLocalizedStrValues;
  }

  /**
   * Exact match on the key string through the map, e.g. "WORKFLOWSTEPTYPEENUM_ENUM_STR_WAIT" gives
   * WAIT_ENUM; unlike the exit value enum's version, an unknown string returns null instead of
   * throwing.
   */
  public static final WorkflowStepTypeEnum getEnumFromStrValue( String value ) {
    return (WorkflowStepTypeEnum) strValueToEnum.get( value );
  }
}
