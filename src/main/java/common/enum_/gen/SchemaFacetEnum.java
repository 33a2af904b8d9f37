/*
 * Defines a closed set of 54 schema facet values, each tied to a stored name, a message index for
 * its localized label and an int code, all built from three parallel arrays. The arrays are read
 * by position to build the instances in enums, which the int constants index and the *_ENUM fields
 * alias, so entry i of every array and constant describes the same facet. A static block then
 * fills two maps, which give lookups by stored name and by int code; lookup by label scans the
 * message indices instead. The drop-down factories pair the localized labels with the stored names
 * so a form shows labels but submits names.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances exist only as the entries of enums, because the constructor is private; identity
 * comparison between two references from this class therefore holds for the same facet.
 */
public final class SchemaFacetEnum extends common.enum_.Enum {


  /**
   * Only called from the enums initializer, once per position, with the values found at the same
   * index in dbNames, strIndices and intValues.
   */
  private SchemaFacetEnum( final String dbName,
                           final int strIndex,
                           final int intValue ) {

    // How the three values are stored and exposed is left to the superclass; this class adds no
    // instance state.
    super( dbName, strIndex, intValue );
  }


  /**
   * Shorthand for the three-argument form with a null value, so the control keeps whatever
   * selection it starts with.
   */
  public final static SelectInputCtrl newDropDown( final AustinContext ctx,
                                                   final String name ) {

    return newDropDown( ctx, name, null );
  }


  /**
   * Builds the control from two arrays of equal length and order: getStrValues supplies the labels
   * and getDbNames the values, so label i belongs to stored name i. For example position 15 pairs
   * the localized label for PATTERN with the name "PATTERN".
   */
  public final static SelectInputCtrl newDropDown( final AustinContext ctx,
                                                   final String name,
                                                   final String value ) {

    // getStrValues is evaluated on each call, so the labels come from this context and are not
    // cached across contexts.
    SelectInputCtrl ctrl = new SelectInputCtrl( ctx,
                                                name,
                                                getStrValues( ctx ),
                                                getDbNames() );

    // A null value skips setValue entirely rather than passing null on to the control.
    if( value != null ) {
      ctrl.setValue( value );
    }

    return ctrl;
  }

  
  /**
   * Stored names, in the same order as strIndices, intValues, enums and the int constants; entry i
   * of each describes one facet. A new facet must be appended at the same position in every one of
   * them, or the static block and the enums initializer will pair unrelated values or run past an
   * array end.
   */
  public final static String[] dbNames = {
  "CATEGORY_DELIMITER",
  "DEFAULT_VALUE",
  "DURATION",
  "ENCODING",
  "LINK_TO_CATALOG",
  "MAXLENGTH",
  "MAX_EXCLUSIVE",
  "MAX_INCLUSIVE",
  "MAX_OCCURRENCE",
  "MINLENGTH",
  "MIN_EXCLUSIVE",
  "MIN_INCLUSIVE",
  "MIN_OCCURRENCE",
  "NAME",
  "NUMBER_ENUMERATION",
  "PATTERN",
  "PERIOD",
  "PRECISION",
  "SCALE",
  "STRING_ENUMERATION",
  "TYPE",
  "WHITESPACE",
  "VALIDATION_RULE",
  "VALUE_RULE",
  "NON_PERSISTED_ATTRIBUTE_RULE",
  "STRING_ENUMERATION_RULE",
  "EDITABLE",
  "UNIQUE",
  "LOOKUP_TABLE",
  "SEQUENCE_NAME",
  "SEQUENCE_INCREMENT",
  "SEQUENCE_START",
  "GROUP",
  "DATE_FORMAT",
  "TIMEZONE_DEFAULT",
  "NUMBER_FORMAT",
  "BIDI_TYPEOFTEXT",
  "BIDI_ORIENTATION",
  "BIDI_SWAP",
  "BIDI_NUMSHAPES",
  "BIDI_TEXTSHAPES",
  "LOCALE",
  "LANGUAGE_CODE",
  "COUNTRY_CODE",
  "LOCALIZED",
  "LOCALE_IDENTIFIER",
  "LOCALE_NODE",
  "DISPLAY_NAME",
  "HELP_URL",
  "HIDDEN",
  "NON_PERSISTED",
  "OCCURRENCES_TO_DISPLAY",
  "CASCADE",
  "CURRENCY",
  };


  /**
   * Message indices for the localized labels, one per stored name at the same position;
   * getStrValues and getEnumFromStrValue resolve them through the context's getMessage.
   */
  public final static int[] strIndices = {
  ResourceList.SCHEMAFACETENUM_ENUM_STR_CATEGORY_DELIMITER,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_DEFAULT_VALUE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_DURATION,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_ENCODING,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_LINK_TO_CATALOG,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_MAXLENGTH,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_MAX_EXCLUSIVE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_MAX_INCLUSIVE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_MAX_OCCURRENCE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_MINLENGTH,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_MIN_EXCLUSIVE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_MIN_INCLUSIVE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_MIN_OCCURRENCE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_NAME,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_NUMBER_ENUMERATION,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_PATTERN,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_PERIOD,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_PRECISION,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_SCALE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_STRING_ENUMERATION,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_TYPE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_WHITESPACE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_VALIDATION_RULE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_VALUE_RULE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_NON_PERSISTED_ATTRIBUTE_RULE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_STRING_ENUMERATION_RULE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_EDITABLE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_UNIQUE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_LOOKUP_TABLE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_SEQUENCE_NAME,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_SEQUENCE_INCREMENT,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_SEQUENCE_START,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_GROUP,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_DATE_FORMAT,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_TIMEZONE_DEFAULT,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_NUMBER_FORMAT,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_BIDI_TYPEOFTEXT,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_BIDI_ORIENTATION,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_BIDI_SWAP,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_BIDI_NUMSHAPES,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_BIDI_TEXTSHAPES,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_LOCALE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_LANGUAGE_CODE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_COUNTRY_CODE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_LOCALIZED,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_LOCALE_IDENTIFIER,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_LOCALE_NODE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_DISPLAY_NAME,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_HELP_URL,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_HIDDEN,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_NON_PERSISTED,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_OCCURRENCES_TO_DISPLAY,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_CASCADE,
  ResourceList.SCHEMAFACETENUM_ENUM_STR_CURRENCY,
  };


  /**
   * Int codes equal to their own positions, 0 through 53, so intValues[i] == i; the int constants
   * and getEnumFromIntValue rely on this match.
   */
  public final static int[] intValues = {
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
  15,
  16,
  17,
  18,
  19,
  20,
  21,
  22,
  23,
  24,
  25,
  26,
  27,
  28,
  29,
  30,
  31,
  32,
  33,
  34,
  35,
  36,
  37,
  38,
  39,
  40,
  41,
  42,
  43,
  44,
  45,
  46,
  47,
  48,
  49,
  50,
  51,
  52,
  53,
  };


  /**
   * Initialized after the three arrays it reads, because static field initializers run in textual
   * order; moving it above them would read arrays that are still null.
   */
  private final static SchemaFacetEnum[] enums = {
  new SchemaFacetEnum( dbNames[0], strIndices[0], intValues[0] ),
  new SchemaFacetEnum( dbNames[1], strIndices[1], intValues[1] ),
  new SchemaFacetEnum( dbNames[2], strIndices[2], intValues[2] ),
  new SchemaFacetEnum( dbNames[3], strIndices[3], intValues[3] ),
  new SchemaFacetEnum( dbNames[4], strIndices[4], intValues[4] ),
  new SchemaFacetEnum( dbNames[5], strIndices[5], intValues[5] ),
  new SchemaFacetEnum( dbNames[6], strIndices[6], intValues[6] ),
  new SchemaFacetEnum( dbNames[7], strIndices[7], intValues[7] ),
  new SchemaFacetEnum( dbNames[8], strIndices[8], intValues[8] ),
  new SchemaFacetEnum( dbNames[9], strIndices[9], intValues[9] ),
  new SchemaFacetEnum( dbNames[10], strIndices[10], intValues[10] ),
  new SchemaFacetEnum( dbNames[11], strIndices[11], intValues[11] ),
  new SchemaFacetEnum( dbNames[12], strIndices[12], intValues[12] ),
  new SchemaFacetEnum( dbNames[13], strIndices[13], intValues[13] ),
  new SchemaFacetEnum( dbNames[14], strIndices[14], intValues[14] ),
  new SchemaFacetEnum( dbNames[15], strIndices[15], intValues[15] ),
  new SchemaFacetEnum( dbNames[16], strIndices[16], intValues[16] ),
  new SchemaFacetEnum( dbNames[17], strIndices[17], intValues[17] ),
  new SchemaFacetEnum( dbNames[18], strIndices[18], intValues[18] ),
  new SchemaFacetEnum( dbNames[19], strIndices[19], intValues[19] ),
  new SchemaFacetEnum( dbNames[20], strIndices[20], intValues[20] ),
  new SchemaFacetEnum( dbNames[21], strIndices[21], intValues[21] ),
  new SchemaFacetEnum( dbNames[22], strIndices[22], intValues[22] ),
  new SchemaFacetEnum( dbNames[23], strIndices[23], intValues[23] ),
  new SchemaFacetEnum( dbNames[24], strIndices[24], intValues[24] ),
  new SchemaFacetEnum( dbNames[25], strIndices[25], intValues[25] ),
  new SchemaFacetEnum( dbNames[26], strIndices[26], intValues[26] ),
  new SchemaFacetEnum( dbNames[27], strIndices[27], intValues[27] ),
  new SchemaFacetEnum( dbNames[28], strIndices[28], intValues[28] ),
  new SchemaFacetEnum( dbNames[29], strIndices[29], intValues[29] ),
  new SchemaFacetEnum( dbNames[30], strIndices[30], intValues[30] ),
  new SchemaFacetEnum( dbNames[31], strIndices[31], intValues[31] ),
  new SchemaFacetEnum( dbNames[32], strIndices[32], intValues[32] ),
  new SchemaFacetEnum( dbNames[33], strIndices[33], intValues[33] ),
  new SchemaFacetEnum( dbNames[34], strIndices[34], intValues[34] ),
  new SchemaFacetEnum( dbNames[35], strIndices[35], intValues[35] ),
  new SchemaFacetEnum( dbNames[36], strIndices[36], intValues[36] ),
  new SchemaFacetEnum( dbNames[37], strIndices[37], intValues[37] ),
  new SchemaFacetEnum( dbNames[38], strIndices[38], intValues[38] ),
  new SchemaFacetEnum( dbNames[39], strIndices[39], intValues[39] ),
  new SchemaFacetEnum( dbNames[40], strIndices[40], intValues[40] ),
  new SchemaFacetEnum( dbNames[41], strIndices[41], intValues[41] ),
  new SchemaFacetEnum( dbNames[42], strIndices[42], intValues[42] ),
  new SchemaFacetEnum( dbNames[43], strIndices[43], intValues[43] ),
  new SchemaFacetEnum( dbNames[44], strIndices[44], intValues[44] ),
  new SchemaFacetEnum( dbNames[45], strIndices[45], intValues[45] ),
  new SchemaFacetEnum( dbNames[46], strIndices[46], intValues[46] ),
  new SchemaFacetEnum( dbNames[47], strIndices[47], intValues[47] ),
  new SchemaFacetEnum( dbNames[48], strIndices[48], intValues[48] ),
  new SchemaFacetEnum( dbNames[49], strIndices[49], intValues[49] ),
  new SchemaFacetEnum( dbNames[50], strIndices[50], intValues[50] ),
  new SchemaFacetEnum( dbNames[51], strIndices[51], intValues[51] ),
  new SchemaFacetEnum( dbNames[52], strIndices[52], intValues[52] ),
  new SchemaFacetEnum( dbNames[53], strIndices[53], intValues[53] ),
  };


  /**
   * Each int constant is both the int code and the position in enums and the other arrays, e.g.
   * SCALE = 18 gives dbNames[18] "SCALE" and enums[18] SCALE_ENUM.
   */
  public final static int CATEGORY_DELIMITER  = 0;
  public final static int DEFAULT_VALUE  = 1;
  public final static int DURATION  = 2;
  public final static int ENCODING  = 3;
  public final static int LINK_TO_CATALOG  = 4;
  public final static int MAXLENGTH  = 5;
  public final static int MAX_EXCLUSIVE  = 6;
  public final static int MAX_INCLUSIVE  = 7;
  public final static int MAX_OCCURRENCE  = 8;
  public final static int MINLENGTH  = 9;
  public final static int MIN_EXCLUSIVE  = 10;
  public final static int MIN_INCLUSIVE  = 11;
  public final static int MIN_OCCURRENCE  = 12;
  public final static int NAME  = 13;
  public final static int NUMBER_ENUMERATION  = 14;
  public final static int PATTERN  = 15;
  public final static int PERIOD  = 16;
  public final static int PRECISION  = 17;
  public final static int SCALE  = 18;
  public final static int STRING_ENUMERATION  = 19;
  public final static int TYPE  = 20;
  public final static int WHITESPACE  = 21;
  public final static int VALIDATION_RULE  = 22;
  public final static int VALUE_RULE  = 23;
  public final static int NON_PERSISTED_ATTRIBUTE_RULE  = 24;
  public final static int STRING_ENUMERATION_RULE  = 25;
  public final static int EDITABLE  = 26;
  public final static int UNIQUE  = 27;
  public final static int LOOKUP_TABLE  = 28;
  public final static int SEQUENCE_NAME  = 29;
  public final static int SEQUENCE_INCREMENT  = 30;
  public final static int SEQUENCE_START  = 31;
  public final static int GROUP  = 32;
  public final static int DATE_FORMAT  = 33;
  public final static int TIMEZONE_DEFAULT  = 34;
  public final static int NUMBER_FORMAT  = 35;
  public final static int BIDI_TYPEOFTEXT  = 36;
  public final static int BIDI_ORIENTATION  = 37;
  public final static int BIDI_SWAP  = 38;
  public final static int BIDI_NUMSHAPES  = 39;
  public final static int BIDI_TEXTSHAPES  = 40;
  public final static int LOCALE  = 41;
  public final static int LANGUAGE_CODE  = 42;
  public final static int COUNTRY_CODE  = 43;
  public final static int LOCALIZED  = 44;
  public final static int LOCALE_IDENTIFIER  = 45;
  public final static int LOCALE_NODE  = 46;
  public final static int DISPLAY_NAME  = 47;
  public final static int HELP_URL  = 48;
  public final static int HIDDEN  = 49;
  public final static int NON_PERSISTED  = 50;
  public final static int OCCURRENCES_TO_DISPLAY  = 51;
  public final static int CASCADE  = 52;
  public final static int CURRENCY  = 53;

  /**
   * Each *_ENUM field is the same instance as enums at the matching int constant, so SCALE_ENUM ==
   * enums[SCALE] and getEnumFromDbName("SCALE") returns that same object.
   */
  public final static SchemaFacetEnum CATEGORY_DELIMITER_ENUM = enums[0];
  public final static SchemaFacetEnum DEFAULT_VALUE_ENUM = enums[1];
  public final static SchemaFacetEnum DURATION_ENUM = enums[2];
  public final static SchemaFacetEnum ENCODING_ENUM = enums[3];
  public final static SchemaFacetEnum LINK_TO_CATALOG_ENUM = enums[4];
  public final static SchemaFacetEnum MAXLENGTH_ENUM = enums[5];
  public final static SchemaFacetEnum MAX_EXCLUSIVE_ENUM = enums[6];
  public final static SchemaFacetEnum MAX_INCLUSIVE_ENUM = enums[7];
  public final static SchemaFacetEnum MAX_OCCURRENCE_ENUM = enums[8];
  public final static SchemaFacetEnum MINLENGTH_ENUM = enums[9];
  public final static SchemaFacetEnum MIN_EXCLUSIVE_ENUM = enums[10];
  public final static SchemaFacetEnum MIN_INCLUSIVE_ENUM = enums[11];
  public final static SchemaFacetEnum MIN_OCCURRENCE_ENUM = enums[12];
  public final static SchemaFacetEnum NAME_ENUM = enums[13];
  public final static SchemaFacetEnum NUMBER_ENUMERATION_ENUM = enums[14];
  public final static SchemaFacetEnum PATTERN_ENUM = enums[15];
  public final static SchemaFacetEnum PERIOD_ENUM = enums[16];
  public final static SchemaFacetEnum PRECISION_ENUM = enums[17];
  public final static SchemaFacetEnum SCALE_ENUM = enums[18];
  public final static SchemaFacetEnum STRING_ENUMERATION_ENUM = enums[19];
  public final static SchemaFacetEnum TYPE_ENUM = enums[20];
  public final static SchemaFacetEnum WHITESPACE_ENUM = enums[21];
  public final static SchemaFacetEnum VALIDATION_RULE_ENUM = enums[22];
  public final static SchemaFacetEnum VALUE_RULE_ENUM = enums[23];
  public final static SchemaFacetEnum NON_PERSISTED_ATTRIBUTE_RULE_ENUM = enums[24];
  public final static SchemaFacetEnum STRING_ENUMERATION_RULE_ENUM = enums[25];
  public final static SchemaFacetEnum EDITABLE_ENUM = enums[26];
  public final static SchemaFacetEnum UNIQUE_ENUM = enums[27];
  public final static SchemaFacetEnum LOOKUP_TABLE_ENUM = enums[28];
  public final static SchemaFacetEnum SEQUENCE_NAME_ENUM = enums[29];
  public final static SchemaFacetEnum SEQUENCE_INCREMENT_ENUM = enums[30];
  public final static SchemaFacetEnum SEQUENCE_START_ENUM = enums[31];
  public final static SchemaFacetEnum GROUP_ENUM = enums[32];
  public final static SchemaFacetEnum DATE_FORMAT_ENUM = enums[33];
  public final static SchemaFacetEnum TIMEZONE_DEFAULT_ENUM = enums[34];
  public final static SchemaFacetEnum NUMBER_FORMAT_ENUM = enums[35];
  public final static SchemaFacetEnum BIDI_TYPEOFTEXT_ENUM = enums[36];
  public final static SchemaFacetEnum BIDI_ORIENTATION_ENUM = enums[37];
  public final static SchemaFacetEnum BIDI_SWAP_ENUM = enums[38];
  public final static SchemaFacetEnum BIDI_NUMSHAPES_ENUM = enums[39];
  public final static SchemaFacetEnum BIDI_TEXTSHAPES_ENUM = enums[40];
  public final static SchemaFacetEnum LOCALE_ENUM = enums[41];
  public final static SchemaFacetEnum LANGUAGE_CODE_ENUM = enums[42];
  public final static SchemaFacetEnum COUNTRY_CODE_ENUM = enums[43];
  public final static SchemaFacetEnum LOCALIZED_ENUM = enums[44];
  public final static SchemaFacetEnum LOCALE_IDENTIFIER_ENUM = enums[45];
  public final static SchemaFacetEnum LOCALE_NODE_ENUM = enums[46];
  public final static SchemaFacetEnum DISPLAY_NAME_ENUM = enums[47];
  public final static SchemaFacetEnum HELP_URL_ENUM = enums[48];
  public final static SchemaFacetEnum HIDDEN_ENUM = enums[49];
  public final static SchemaFacetEnum NON_PERSISTED_ENUM = enums[50];
  public final static SchemaFacetEnum OCCURRENCES_TO_DISPLAY_ENUM = enums[51];
  public final static SchemaFacetEnum CASCADE_ENUM = enums[52];
  public final static SchemaFacetEnum CURRENCY_ENUM = enums[53];

  /**
   * Both maps must be declared before the static block below: they are filled there, and a
   * declaration placed after it would still be null when the loop ran.
   */
  private static Map dbNameToEnum = new HashMap();
  /**
   * Keys are the decimal text of each int code ("0" to "53"), not Integer objects, so every lookup
   * must build the key the same way.
   */
  private static Map intValueToEnum = new HashMap();


  static {


    // Bounded by dbNames.length, which assumes enums and intValues are at least as long. A
    // repeated stored name or int code would make the later entry replace the earlier one in its
    // map.
    for( int i = 0; i < dbNames.length; i++ ) {
      dbNameToEnum.put( dbNames[i], enums[i] );
      intValueToEnum.put( "" + intValues[i], enums[i] );
    }
  }


  /**
   * Returns the array the constants were built from, in int-code order, so enums[i].intValue-wise
   * position i holds the facet whose constant is i.
   */
  public final static SchemaFacetEnum[] getEnums() {
    
    return enums;
  }


  /**
   * Same order as the labels from getStrValues, which newDropDown uses to pair labels with stored
   * names.
   */
  public final static String[] getDbNames() {

    return dbNames;
  }


  /**
   * Because each code equals its position, entry i here is simply i.
   */
  public final static int[] getIntValues() {

    return intValues;
  }


  /**
   * Exact, case-sensitive match on the stored name; an unknown name yields null rather than an
   * exception, because HashMap.get returns null for a missing key. For example "PATTERN" gives
   * PATTERN_ENUM and "pattern" gives null.
   */
  public final static SchemaFacetEnum getEnumFromDbName( final String dbName ) {

    return (SchemaFacetEnum)dbNameToEnum.get( dbName );
  }


  /**
   * Converts the code to text to match the keys stored by the static block, e.g. 5 becomes "5" and
   * returns MAXLENGTH_ENUM; a code outside 0 to 53 returns null.
   */
  public final static SchemaFacetEnum getEnumFromIntValue( final int intValue ) {

    return (SchemaFacetEnum)intValueToEnum.get( "" + intValue );
  }


  /**
   * Resolves every message index through the context with no format arguments, producing a fresh
   * array on each call in the same order as dbNames. The labels therefore follow the context's
   * locale and must be requested again for another context.
   */
  public final static String[] getStrValues( final AustinContext ctx ) {

    String[] strValues = new String[strIndices.length];

    for( int i = 0; i < strIndices.length; i++ ) {
      strValues[i] = ctx.getMessage( strIndices[i], null );
    }

    return strValues;
  }


  /**
   * Reverse of getStrValues: finds the facet whose localized label equals strName, in the same
   * locale as the context passed in.
   */
  public final static SchemaFacetEnum getEnumFromStrValue( final AustinContext ctx,
                                                           final String strName )
                                                           throws AustinException {

    // Linear scan that asks the context for each label again on every call, in array order; if two
    // facets share a label, the one with the lower int code is returned.
    for( int i = 0; i < strIndices.length; i++ ) {
      // The comparison is exact, so a label differing only in case or surrounding spaces does not
      // match.
      if( ctx.getMessage( strIndices[i], null ).equals( strName ) ) {
        return enums[i];
      }
    }

    // Reached only when no label matched; the error text is built from its own message index with
    // strName as the single format argument.
    throw new AustinException( ctx.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND,
                                               new Object[] {strName} ) );
  }


}
