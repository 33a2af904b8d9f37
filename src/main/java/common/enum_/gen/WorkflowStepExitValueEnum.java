/*
 * Defines a fixed set of nine workflow step exit values kept in parallel arrays, where position i
 * of each array describes the same value. Class loading builds the instances from those arrays and
 * then fills two lookup maps, one by database name and one by integer. Display text is fetched
 * through the context on every call and feeds both the drop-down factory and the reverse lookup by
 * text.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * The private constructor means the nine entries of enums are the only instances this class
 * creates.
 */
public final class WorkflowStepExitValueEnum extends common.enum_.Enum {
  private WorkflowStepExitValueEnum( String dbName, int strIndex, int intValue ) {
    super(dbName, strIndex, intValue);
  }


  /**
   * Passes a null value, so the three-argument form skips setValue.
   */
  public static final SelectInputCtrl newDropDown( AustinContext context, String name ) {
    return newDropDown(context, name, null);
  }

  public static final SelectInputCtrl newDropDown( AustinContext context, String name, String value ) {
    // Display strings and db names are passed in the same index order, so the i-th text pairs with
    // the i-th db name.
    SelectInputCtrl selectCtrl = new SelectInputCtrl(context, name, getStrValues( context ), getDbNames());
    if ( value != null ) {
      selectCtrl.setValue( value );
    }
    return selectCtrl;
  }


  ////////////
  // Values //
  ////////////

  public static final String[] dbNames = { // ****** DO NOT CHANGE THE VALUES IN THIS ARRAY AFTER PRODUCTION ******
    "SUCCESS",
    "FAILURE",
    "APPROVED",
    "REJECTED",
    "DONE",
    "TIMEOUT",
    "CHECKIN",
    "DROP",
    "FIXIT"
  };

  /**
   * Message indices, one per entry of dbNames in the same order, turned into text through the
   * context each time they are read.
   */
  public static final int[] strIndices = {
    common.locale.ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_SUCCESS,
    common.locale.ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_FAILURE,
    common.locale.ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_APPROVED,
    common.locale.ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_REJECTED,
    common.locale.ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_DONE,
    common.locale.ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_TIMEOUT,
    common.locale.ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_CHECKIN,
    common.locale.ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_DROP,
    common.locale.ResourceList.WORKFLOWSTEPEXITVALUEENUM_ENUM_STR_FIXIT
  };

  /**
   * Each value here equals its array position, so the constants below also serve as int values,
   * e.g. TIMEOUT is 5 at index 5 with int value 5.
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
    8
  };

  /**
   * Must stay below the three arrays it reads, because static fields initialize in textual order
   * and would still be null if placed earlier.
   */
  private static final WorkflowStepExitValueEnum[] enums = { // ****** DO NOT CHANGE THE VALUES IN THIS ARRAY ******
    new WorkflowStepExitValueEnum( dbNames[0], strIndices[0], intValues[0] ),
    new WorkflowStepExitValueEnum( dbNames[1], strIndices[1], intValues[1] ),
    new WorkflowStepExitValueEnum( dbNames[2], strIndices[2], intValues[2] ),
    new WorkflowStepExitValueEnum( dbNames[3], strIndices[3], intValues[3] ),
    new WorkflowStepExitValueEnum( dbNames[4], strIndices[4], intValues[4] ),
    new WorkflowStepExitValueEnum( dbNames[5], strIndices[5], intValues[5] ),
    new WorkflowStepExitValueEnum( dbNames[6], strIndices[6], intValues[6] ),
    new WorkflowStepExitValueEnum( dbNames[7], strIndices[7], intValues[7] ),
    new WorkflowStepExitValueEnum( dbNames[8], strIndices[8], intValues[8] )
  };

  /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // The integer constants below correspond with an enum defined earlier.  Use this to access the specific enum.        //
  /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

  public static final int SUCCESS = 0;
  /**
   * Only meaningful for this class: WorkflowStepTypeEnum also has FAILURE, SUCCESS and FIXIT
   * constants but with other numbers, e.g. SUCCESS is 0 here and 2 there.
   */
  public static final int FAILURE = 1;
  public static final int APPROVED = 2;
  public static final int REJECTED = 3;
  public static final int DONE = 4;
  public static final int TIMEOUT = 5;
  public static final int CHECKIN = 6;
  public static final int DROP = 7;
  public static final int FIXIT = 8;

  public static final WorkflowStepExitValueEnum SUCCESS_ENUM = enums[SUCCESS];
  public static final WorkflowStepExitValueEnum FAILURE_ENUM = enums[FAILURE];
  public static final WorkflowStepExitValueEnum APPROVED_ENUM = enums[APPROVED];
  public static final WorkflowStepExitValueEnum REJECTED_ENUM = enums[REJECTED];
  public static final WorkflowStepExitValueEnum DONE_ENUM = enums[DONE];
  public static final WorkflowStepExitValueEnum TIMEOUT_ENUM = enums[TIMEOUT];
  public static final WorkflowStepExitValueEnum CHECKIN_ENUM = enums[CHECKIN];
  public static final WorkflowStepExitValueEnum DROP_ENUM = enums[DROP];
  public static final WorkflowStepExitValueEnum FIXIT_ENUM = enums[FIXIT];

  private static Map dbNameToEnum = new HashMap();
  private static Map intValueToEnum = new HashMap();

  static {
    for ( int i = 0; i < dbNames.length; i++ ) {
      dbNameToEnum.put( dbNames[i], enums[i] );
      // Keys are the decimal text of the int, e.g. 5 becomes "5"; getEnumFromIntValue builds its
      // key the same way.
      intValueToEnum.put( "" + intValues[i], enums[i] );
    }
  }

  /**
   * Returns the class's own array, not a copy, so a change made through it is seen by every
   * caller.
   */
  public static final WorkflowStepExitValueEnum[] getEnums() {
    return enums;
  }

  public static final String[] getDbNames() {
    return dbNames;
  }

  public static final int[] getIntValues() {
    return intValues;
  }

  /**
   * Exact, case-sensitive match on the db name; an unknown name gives null rather than an
   * exception.
   */
  public static final WorkflowStepExitValueEnum getEnumFromDbName( String dbName ) {
    return (WorkflowStepExitValueEnum) dbNameToEnum.get( dbName );
  }

  public static final WorkflowStepExitValueEnum getEnumFromIntValue( int intValue ) {
    return (WorkflowStepExitValueEnum) intValueToEnum.get( "" + intValue );
  }

  /**
   * Builds a fresh array on every call by asking the context for each index's message with no
   * arguments.
   */
  public static final String[] getStrValues( AustinContext context ) {
    String[] strValues = new String[strIndices.length];

    for (int i = 0; i < strIndices.length; i++) {
      strValues[i] = context.getMessage( strIndices[i], null );
    }

    return strValues;
  }

  /**
   * Linear scan that fetches each message again and returns the first whose text equals strName,
   * so if two messages have the same text the lower index wins; a null strName never matches and
   * ends in the exception.
   */
  public static final WorkflowStepExitValueEnum getEnumFromStrValue( AustinContext context, String strName) throws AustinException {
    for (int i = 0; i < strIndices.length; i++) {
      if (context.getMessage( strIndices[i], null ).equals( strName )) {
        return enums[i];
      }
    }
    // The error text comes from a resource message with strName as its only argument.
    throw new AustinException( context.getMessage( common.locale.ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName } ) );
  }
}
