/*
 * Defines a fixed set of 44 user-setting constants, each built from the values at the same index
 * of three parallel arrays: a database name, a resource index for its localized label, and an
 * integer value. Static initialization builds the instances, exposes each one through an int
 * constant and an _ENUM field, and then fills two lookup maps keyed by database name and by
 * integer value. Callers can resolve a constant from any of its three forms, or build a dropdown
 * whose visible labels are the localized strings and whose option values are the database names.
 * Declaration order matters, because Java runs static initializers top to bottom.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

/**
 * Getters for enum managed lists.
 * A collection of Enums which define the user settings. The relationship between each constant fields is as follows:
 * <ul>
 * <li>
 * dbName is a short identifier for inserting into the database.
 * <li>
 * strIndex is the resource index of the localized string value for this item.
 * <li>
 * intValue is the integer value of the enum.
 * </ul>
 */
public final class UserSettingEnum extends common.enum_.Enum {

    /**
     * Private, so the only instances are the 44 made in the enums array; each passes its name,
     * resource index and integer value to common.enum_.Enum.
     */
    private UserSettingEnum( String dbName, int strIndex, int intValue )
    {
        super( dbName, strIndex, intValue );
    }

    /**
    * Creates a SelectInputCtrl with strValues and dbNames.
    *
    * @param name
    * @return SelectInputCtrl
    */
    public final static SelectInputCtrl newDropDown( AustinContext ctx, String name )
    {
        // Delegates with a null value, so the three-argument overload skips setValue and the
        // control keeps whatever initial selection SelectInputCtrl gives it.
        return newDropDown( ctx, name, null );
    }

    /**
     * Creates a SelectInputCtrl with strValues and dbNames.
     *
     * @param name
     * @param value
     * @return SelectInputCtrl
     */
    public final static SelectInputCtrl newDropDown( AustinContext ctx, String name, String value )
    {
        // Labels come from getStrValues and option values from getDbNames, both in array index
        // order, so the label at position i belongs to the database name at position i.
        SelectInputCtrl ctrl = new SelectInputCtrl( ctx, name, getStrValues( ctx ), getDbNames() );
        // A null value means no preselection is applied; any non-null string is handed to setValue
        // unchecked.
        if ( value != null)
            ctrl.setValue( value );
        return ctrl;
    }

    /**
     * The database names, indexed 0 to 43; position i here must describe the same setting as
     * position i in strIndices, intValues and enums, so an entry can only be added, removed or
     * moved in all four places at once.
     */
    public final static String[] dbNames = { "TIMEZONE", "DATETIMEOUTPUTFORMAT", "DATEINPUTFORMAT", "DISPLAYOPTION", "DISPLAY_LOOK", "FULL_SCREEN", "TOOLBAR_POS", "LOCALE", "ALERT_EMAIL_NOTIFY", "LOGO_NAME", "SPEC_DISPLAY_TYPE", "ATTRIB_DISPLAY_TYPE", "USE_DATA_ENTRY", "SHOW_LOADING", "SPEC_DISPLAY_FANCY", "LAST_SAVED_CATEGORY_TREE", "TABLE_ROWS_PER_PAGE", "MULTIVALUED_ATTRIBUTE_DISPLAY", "GROUPED_ATTRIBUTE_DISPLAY", "SPEC_ATTRIBUTE_DISPLAY", "TEXT_FIELD_THRESHHOLD", "BASE_FONT_SIZE", "MULTIEDIT_DROPDOWN_THRESHHOLD", "MULTIEDIT_SORT_IN_PAGE", "SORT_ITEM_LIST_BY_DEFAULT", "ITEM_CATEGORY_DISPLAY_LOCALE", "RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE", "USE_ONE_ITEM_LIST", "DATAENTRY_SYNC_THRESHOLD", "DATAENTRY_SAVE_THRESHOLD", "SHOW_LOCK_ICON_ON_CONSOLES", "SHOW_UOM_BROWSER", "HIDE_EMPTY_STEPS_ON_CA_CONSOLE", "HIDE_INACCESSIBLE_STEPS_ON_CA_CONSOLE", "HIDE_EMPTY_CAS_ON_CA_CONSOLE", "ALWAYS_DISPLAY_HELP_TEXT", "TRIGO_APPLICATIONS_AS_START_PAGE", "REMEMBER_LOOKUP_TABLE_SORTS", "REMEMBERED_CATEGORY_TREE_ID", "MAPPED_HIERARCHY_NODES_EXPAND_COLLAPSE", "HIDE_LEFT_NAV_PANE", "SHOW_CATEGORY_SPECS_MULTI_EDIT", "ITEM_SEARCH_ATTRIBUTE", "CATEGORY_SEARCH_ATTRIBUTE" };
    /**
     * Resource indices of the localized labels, kept in the same order as dbNames; getStrValues
     * and getEnumFromStrValue both rely on that alignment.
     */
    public final static int[] strIndices = { ResourceList.USERSETTINGENUM_ENUM_STR_TIMEZONE , ResourceList.USERSETTINGENUM_ENUM_STR_DATETIMEOUTPUTFORMAT , ResourceList.USERSETTINGENUM_ENUM_STR_DATEINPUTFORMAT , ResourceList.USERSETTINGENUM_ENUM_STR_DISPLAYOPTION , ResourceList.USERSETTINGENUM_ENUM_STR_DISPLAY_LOOK , ResourceList.USERSETTINGENUM_ENUM_STR_FULL_SCREEN , ResourceList.USERSETTINGENUM_ENUM_STR_TOOLBAR_POS , ResourceList.USERSETTINGENUM_ENUM_STR_LOCALE , ResourceList.USERSETTINGENUM_ENUM_STR_ALERT_EMAIL_NOTIFY , ResourceList.USERSETTINGENUM_ENUM_STR_LOGO_NAME , ResourceList.USERSETTINGENUM_ENUM_STR_SPEC_DISPLAY_TYPE , ResourceList.USERSETTINGENUM_ENUM_STR_ATTRIB_DISPLAY_TYPE , ResourceList.USERSETTINGENUM_ENUM_STR_USE_DATA_ENTRY , ResourceList.USERSETTINGENUM_ENUM_STR_SHOW_LOADING , ResourceList.USERSETTINGENUM_ENUM_STR_SPEC_DISPLAY_FANCY , ResourceList.USERSETTINGENUM_ENUM_STR_LAST_SAVED_CATEGORY_TREE , ResourceList.USERSETTINGENUM_ENUM_STR_TABLE_ROWS_PER_PAGE , ResourceList.USERSETTINGENUM_ENUM_STR_MULTIVALUED_ATTRIBUTE_DISPLAY , ResourceList.USERSETTINGENUM_ENUM_STR_GROUPED_ATTRIBUTE_DISPLAY , ResourceList.USERSETTINGENUM_ENUM_STR_SPEC_ATTRIBUTE_DISPLAY , ResourceList.USERSETTINGENUM_ENUM_STR_TEXT_FIELD_THRESHHOLD , ResourceList.USERSETTINGENUM_ENUM_STR_BASE_FONT_SIZE , ResourceList.USERSETTINGENUM_ENUM_STR_MULTIEDIT_DROPDOWN_THRESHHOLD , ResourceList.USERSETTINGENUM_ENUM_STR_MULTIEDIT_SORT_IN_PAGE , ResourceList.USERSETTINGENUM_ENUM_STR_SORT_ITEM_LIST_BY_DEFAULT , ResourceList.USERSETTINGENUM_ENUM_STR_ITEM_CATEGORY_DISPLAY_LOCALE , ResourceList.USERSETTINGENUM_ENUM_STR_RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE , ResourceList.USERSETTINGENUM_ENUM_STR_USE_ONE_ITEM_LIST , ResourceList.USERSETTINGENUM_ENUM_STR_DATAENTRY_SYNC_THRESHOLD , ResourceList.USERSETTINGENUM_ENUM_STR_DATAENTRY_SAVE_THRESHOLD , ResourceList.USERSETTINGENUM_ENUM_STR_SHOW_LOCK_ICON_ON_CONSOLES , ResourceList.USERSETTINGENUM_ENUM_STR_SHOW_UOM_BROWSER , ResourceList.USERSETTINGENUM_ENUM_STR_HIDE_EMPTY_STEPS_ON_CA_CONSOLE , ResourceList.USERSETTINGENUM_ENUM_STR_HIDE_INACCESSIBLE_STEPS_ON_CA_CONSOLE , ResourceList.USERSETTINGENUM_ENUM_STR_HIDE_EMPTY_CAS_ON_CA_CONSOLE , ResourceList.USERSETTINGENUM_ENUM_STR_ALWAYS_DISPLAY_HELP_TEXT , ResourceList.USERSETTINGENUM_ENUM_STR_TRIGO_APPLICATIONS_AS_START_PAGE , ResourceList.USERSETTINGENUM_ENUM_STR_REMEMBER_LOOKUP_TABLE_SORTS , ResourceList.USERSETTINGENUM_ENUM_STR_REMEMBERED_CATEGORY_TREE_ID , ResourceList.USERSETTINGENUM_ENUM_STR_MAPPED_HIERARCHY_NODES_EXPAND_COLLAPSE , ResourceList.USERSETTINGENUM_ENUM_STR_HIDE_LEFT_NAV_PANE , ResourceList.USERSETTINGENUM_ENUM_STR_SHOW_CATEGORY_SPECS_MULTI_EDIT , ResourceList.USERSETTINGENUM_ENUM_STR_ITEM_SEARCH_ATTRIBUTE , ResourceList.USERSETTINGENUM_ENUM_STR_CATEGORY_SEARCH_ATTRIBUTE };
    /**
     * Integer values equal to their own array positions (entry i holds i), which is why the int
     * constants below can double as indices into enums.
     */
    public final static int[] intValues = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43 };
    /**
     * Must appear after the three arrays it reads from: static fields are initialized in textual
     * order, so moving it above them would read null arrays and throw while the class is being
     * initialized.
     */
    private static final UserSettingEnum[] enums = {
        new UserSettingEnum( dbNames[0], strIndices[0], intValues[0] ), 
new UserSettingEnum( dbNames[1], strIndices[1], intValues[1] ), 
new UserSettingEnum( dbNames[2], strIndices[2], intValues[2] ), 
new UserSettingEnum( dbNames[3], strIndices[3], intValues[3] ), 
new UserSettingEnum( dbNames[4], strIndices[4], intValues[4] ), 
new UserSettingEnum( dbNames[5], strIndices[5], intValues[5] ), 
new UserSettingEnum( dbNames[6], strIndices[6], intValues[6] ), 
new UserSettingEnum( dbNames[7], strIndices[7], intValues[7] ), 
new UserSettingEnum( dbNames[8], strIndices[8], intValues[8] ), 
new UserSettingEnum( dbNames[9], strIndices[9], intValues[9] ), 
new UserSettingEnum( dbNames[10], strIndices[10], intValues[10] ), 
new UserSettingEnum( dbNames[11], strIndices[11], intValues[11] ), 
new UserSettingEnum( dbNames[12], strIndices[12], intValues[12] ), 
new UserSettingEnum( dbNames[13], strIndices[13], intValues[13] ), 
new UserSettingEnum( dbNames[14], strIndices[14], intValues[14] ), 
new UserSettingEnum( dbNames[15], strIndices[15], intValues[15] ), 
new UserSettingEnum( dbNames[16], strIndices[16], intValues[16] ), 
new UserSettingEnum( dbNames[17], strIndices[17], intValues[17] ), 
new UserSettingEnum( dbNames[18], strIndices[18], intValues[18] ), 
new UserSettingEnum( dbNames[19], strIndices[19], intValues[19] ), 
new UserSettingEnum( dbNames[20], strIndices[20], intValues[20] ), 
new UserSettingEnum( dbNames[21], strIndices[21], intValues[21] ), 
new UserSettingEnum( dbNames[22], strIndices[22], intValues[22] ), 
new UserSettingEnum( dbNames[23], strIndices[23], intValues[23] ), 
new UserSettingEnum( dbNames[24], strIndices[24], intValues[24] ), 
new UserSettingEnum( dbNames[25], strIndices[25], intValues[25] ), 
new UserSettingEnum( dbNames[26], strIndices[26], intValues[26] ), 
new UserSettingEnum( dbNames[27], strIndices[27], intValues[27] ), 
new UserSettingEnum( dbNames[28], strIndices[28], intValues[28] ), 
new UserSettingEnum( dbNames[29], strIndices[29], intValues[29] ), 
new UserSettingEnum( dbNames[30], strIndices[30], intValues[30] ), 
new UserSettingEnum( dbNames[31], strIndices[31], intValues[31] ), 
new UserSettingEnum( dbNames[32], strIndices[32], intValues[32] ), 
new UserSettingEnum( dbNames[33], strIndices[33], intValues[33] ), 
new UserSettingEnum( dbNames[34], strIndices[34], intValues[34] ), 
new UserSettingEnum( dbNames[35], strIndices[35], intValues[35] ), 
new UserSettingEnum( dbNames[36], strIndices[36], intValues[36] ), 
new UserSettingEnum( dbNames[37], strIndices[37], intValues[37] ), 
new UserSettingEnum( dbNames[38], strIndices[38], intValues[38] ), 
new UserSettingEnum( dbNames[39], strIndices[39], intValues[39] ), 
new UserSettingEnum( dbNames[40], strIndices[40], intValues[40] ), 
new UserSettingEnum( dbNames[41], strIndices[41], intValues[41] ), 
new UserSettingEnum( dbNames[42], strIndices[42], intValues[42] ), 
new UserSettingEnum( dbNames[43], strIndices[43], intValues[43] )
    };
    /**
     * Each int constant equals both its intValues entry and its position in enums; for example,
     * LOCALE is 7, and enums[7] is LOCALE_ENUM with database name "LOCALE".
     */
    public final static int TIMEZONE = 0;
    public final static int DATETIMEOUTPUTFORMAT = 1;
    public final static int DATEINPUTFORMAT = 2;
    public final static int DISPLAYOPTION = 3;
    public final static int DISPLAY_LOOK = 4;
    public final static int FULL_SCREEN = 5;
    public final static int TOOLBAR_POS = 6;
    public final static int LOCALE = 7;
    public final static int ALERT_EMAIL_NOTIFY = 8;
    public final static int LOGO_NAME = 9;
    public final static int SPEC_DISPLAY_TYPE = 10;
    public final static int ATTRIB_DISPLAY_TYPE = 11;
    public final static int USE_DATA_ENTRY = 12;
    public final static int SHOW_LOADING = 13;
    public final static int SPEC_DISPLAY_FANCY = 14;
    public final static int LAST_SAVED_CATEGORY_TREE = 15;
    public final static int TABLE_ROWS_PER_PAGE = 16;
    public final static int MULTIVALUED_ATTRIBUTE_DISPLAY = 17;
    public final static int GROUPED_ATTRIBUTE_DISPLAY = 18;
    public final static int SPEC_ATTRIBUTE_DISPLAY = 19;
    public final static int TEXT_FIELD_THRESHHOLD = 20;
    public final static int BASE_FONT_SIZE = 21;
    public final static int MULTIEDIT_DROPDOWN_THRESHHOLD = 22;
    public final static int MULTIEDIT_SORT_IN_PAGE = 23;
    public final static int SORT_ITEM_LIST_BY_DEFAULT = 24;
    public final static int ITEM_CATEGORY_DISPLAY_LOCALE = 25;
    public final static int RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE = 26;
    public final static int USE_ONE_ITEM_LIST = 27;
    public final static int DATAENTRY_SYNC_THRESHOLD = 28;
    public final static int DATAENTRY_SAVE_THRESHOLD = 29;
    public final static int SHOW_LOCK_ICON_ON_CONSOLES = 30;
    public final static int SHOW_UOM_BROWSER = 31;
    public final static int HIDE_EMPTY_STEPS_ON_CA_CONSOLE = 32;
    public final static int HIDE_INACCESSIBLE_STEPS_ON_CA_CONSOLE = 33;
    public final static int HIDE_EMPTY_CAS_ON_CA_CONSOLE = 34;
    public final static int ALWAYS_DISPLAY_HELP_TEXT = 35;
    public final static int TRIGO_APPLICATIONS_AS_START_PAGE = 36;
    public final static int REMEMBER_LOOKUP_TABLE_SORTS = 37;
    public final static int REMEMBERED_CATEGORY_TREE_ID = 38;
    public final static int MAPPED_HIERARCHY_NODES_EXPAND_COLLAPSE = 39;
    public final static int HIDE_LEFT_NAV_PANE = 40;
    public final static int SHOW_CATEGORY_SPECS_MULTI_EDIT = 41;
    public final static int ITEM_SEARCH_ATTRIBUTE = 42;
    public final static int CATEGORY_SEARCH_ATTRIBUTE = 43;

    /**
     * Each _ENUM field refers to the same instance stored in enums at the matching index, so ==
     * comparison against instances returned by the lookup methods works.
     */
    public final static UserSettingEnum TIMEZONE_ENUM = enums[0];
    public final static UserSettingEnum DATETIMEOUTPUTFORMAT_ENUM = enums[1];
    public final static UserSettingEnum DATEINPUTFORMAT_ENUM = enums[2];
    public final static UserSettingEnum DISPLAYOPTION_ENUM = enums[3];
    public final static UserSettingEnum DISPLAY_LOOK_ENUM = enums[4];
    public final static UserSettingEnum FULL_SCREEN_ENUM = enums[5];
    public final static UserSettingEnum TOOLBAR_POS_ENUM = enums[6];
    public final static UserSettingEnum LOCALE_ENUM = enums[7];
    public final static UserSettingEnum ALERT_EMAIL_NOTIFY_ENUM = enums[8];
    public final static UserSettingEnum LOGO_NAME_ENUM = enums[9];
    public final static UserSettingEnum SPEC_DISPLAY_TYPE_ENUM = enums[10];
    public final static UserSettingEnum ATTRIB_DISPLAY_TYPE_ENUM = enums[11];
    public final static UserSettingEnum USE_DATA_ENTRY_ENUM = enums[12];
    public final static UserSettingEnum SHOW_LOADING_ENUM = enums[13];
    public final static UserSettingEnum SPEC_DISPLAY_FANCY_ENUM = enums[14];
    public final static UserSettingEnum LAST_SAVED_CATEGORY_TREE_ENUM = enums[15];
    public final static UserSettingEnum TABLE_ROWS_PER_PAGE_ENUM = enums[16];
    public final static UserSettingEnum MULTIVALUED_ATTRIBUTE_DISPLAY_ENUM = enums[17];
    public final static UserSettingEnum GROUPED_ATTRIBUTE_DISPLAY_ENUM = enums[18];
    public final static UserSettingEnum SPEC_ATTRIBUTE_DISPLAY_ENUM = enums[19];
    public final static UserSettingEnum TEXT_FIELD_THRESHHOLD_ENUM = enums[20];
    public final static UserSettingEnum BASE_FONT_SIZE_ENUM = enums[21];
    public final static UserSettingEnum MULTIEDIT_DROPDOWN_THRESHHOLD_ENUM = enums[22];
    public final static UserSettingEnum MULTIEDIT_SORT_IN_PAGE_ENUM = enums[23];
    public final static UserSettingEnum SORT_ITEM_LIST_BY_DEFAULT_ENUM = enums[24];
    public final static UserSettingEnum ITEM_CATEGORY_DISPLAY_LOCALE_ENUM = enums[25];
    public final static UserSettingEnum RESTRICT_ITEM_CATEGORY_DISPLAY_TO_SELECTED_LOCALE_ENUM = enums[26];
    public final static UserSettingEnum USE_ONE_ITEM_LIST_ENUM = enums[27];
    public final static UserSettingEnum DATAENTRY_SYNC_THRESHOLD_ENUM = enums[28];
    public final static UserSettingEnum DATAENTRY_SAVE_THRESHOLD_ENUM = enums[29];
    public final static UserSettingEnum SHOW_LOCK_ICON_ON_CONSOLES_ENUM = enums[30];
    public final static UserSettingEnum SHOW_UOM_BROWSER_ENUM = enums[31];
    public final static UserSettingEnum HIDE_EMPTY_STEPS_ON_CA_CONSOLE_ENUM = enums[32];
    public final static UserSettingEnum HIDE_INACCESSIBLE_STEPS_ON_CA_CONSOLE_ENUM = enums[33];
    public final static UserSettingEnum HIDE_EMPTY_CAS_ON_CA_CONSOLE_ENUM = enums[34];
    public final static UserSettingEnum ALWAYS_DISPLAY_HELP_TEXT_ENUM = enums[35];
    public final static UserSettingEnum TRIGO_APPLICATIONS_AS_START_PAGE_ENUM = enums[36];
    public final static UserSettingEnum REMEMBER_LOOKUP_TABLE_SORTS_ENUM = enums[37];
    public final static UserSettingEnum REMEMBERED_CATEGORY_TREE_ID_ENUM = enums[38];
    public final static UserSettingEnum MAPPED_HIERARCHY_NODES_EXPAND_COLLAPSE_ENUM = enums[39];
    public final static UserSettingEnum HIDE_LEFT_NAV_PANE_ENUM = enums[40];
    public final static UserSettingEnum SHOW_CATEGORY_SPECS_MULTI_EDIT_ENUM = enums[41];
    public final static UserSettingEnum ITEM_SEARCH_ATTRIBUTE_ENUM = enums[42];
    public final static UserSettingEnum CATEGORY_SEARCH_ATTRIBUTE_ENUM = enums[43];

    /**
     * Raw-typed map from database name to instance; it is filled only by the static block below
     * and read through getEnumFromDbName.
     */
    private static Map dbNameToEnum = new HashMap();
    /**
     * Keyed by the decimal string of the integer value rather than an Integer, so lookups must
     * build the key the same way, as getEnumFromIntValue does; for example, 7 becomes "7".
     */
    private static Map intValueToEnum = new HashMap();
    static {
        // Runs after every field above is set, because it reads all three arrays and enums; the
        // loop length comes from dbNames, so the other arrays must be at least as long.
        for (int i = 0; i < dbNames.length; i++) {
            // A repeated database name would overwrite the earlier mapping, so the later index
            // would win in getEnumFromDbName.
            dbNameToEnum.put( dbNames[i], enums[i] );
            // Concatenating with the empty string turns each integer into its decimal form, for
            // example 43 into "43", matching the key format used on lookup.
            intValueToEnum.put( "" + intValues[i], enums[i] );
        }
    }

    /**
     * the list of java objects representing this data
     */
    public final static UserSettingEnum[] getEnums()
    {
        // Returns the static array itself, not a new array, in index order 0 to 43.
        return enums;
    }

    /**
     * the internal database values corresponding to the getEnums
     */
    public final static String[] getDbNames()
    {
        // Returns the same array instance held in the dbNames field; newDropDown passes it
        // directly as the control's option values.
        return dbNames;
    }

    /**
     * the integer values of the enums
     */
    public final static int[] getIntValues()
    {
        // Returns the same array instance held in the intValues field; its entries run from 0 to
        // 43, matching the int constants.
        return intValues;
    }

    /**
     * Map lookup by exact, case-sensitive database name; an unknown name, or null, returns null
     * rather than throwing.
     */
    public final static UserSettingEnum getEnumFromDbName( String dbName )
    {
        // The cast is needed because the map is raw-typed; only instances of this class are ever
        // stored in it.
        return (UserSettingEnum) dbNameToEnum.get( dbName );
    }

    /**
     * Any value outside 0 to 43, for example 44 or -1, finds no key and returns null.
     */
    public final static UserSettingEnum getEnumFromIntValue( int intValue )
    {
        // Builds the key the same way the static block does; for example, 12 becomes "12", which
        // maps to USE_DATA_ENTRY_ENUM.
        return (UserSettingEnum) intValueToEnum.get( "" + intValue );
    }

    /**
     * Resolves every label through the context each time it is called, with no caching, and
     * returns a fresh array whose order matches dbNames.
     */
    public final static String[] getStrValues( AustinContext ctx )
    {
        String[] strValues = new String[ strIndices.length ];
        for (int i = 0; i < strIndices.length; i++) {
            // Passes null as the message arguments, so each label is fetched without substitution
            // parameters.
            strValues[i] = ctx.getMessage( strIndices[i], null );
        }
        return strValues;
    }

    /**
     * Reverse of getStrValues: scans the labels in index order and returns the first setting whose
     * resolved label equals strName exactly.
     */
    public final static UserSettingEnum getEnumFromStrValue( AustinContext ctx, String strName ) throws AustinException
    {
        for (int i = 0; i < strIndices.length; i++) {
            // The comparison is case-sensitive, and each label is fetched again on every
            // iteration, so a match depends on the same context that produced the label; if two
            // settings share a label, the lower index wins.
            if ( ctx.getMessage( strIndices[i], null ).equals( strName ) )
                return enums[ i ];
        }
        // Reached when no label matches, including when strName is null, since equals(null) is
        // false; the error text is itself a localized message with strName as its argument.
        throw new AustinException( ctx.getMessage( ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[] { strName } ) );
    }
}
