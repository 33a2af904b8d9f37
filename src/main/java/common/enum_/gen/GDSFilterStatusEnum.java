package common.enum_.gen;

/**
 * Description: Non-Localized enum of GDS filter statuses
 */
public final class GDSFilterStatusEnum extends common.enum_.NonLocalizedEnum {

        /**
         * Instantiates a Enum with the necessary attributes for an Enum
         * @param dbName English name for enum
         * @param strValue String value for enum
         * @param intValue Integer value for enum
         */
        private GDSFilterStatusEnum(final String dbName, final String strValue, final int intValue) {
                // Each instance carries three parallel keys taken from the same index of dbNames,
                // nonLocalizedStrValues and intValues, so the three arrays must stay the same
                // length and order.
                super(dbName, strValue, intValue);
        }

        /**
         * Creates a new dropdown with all Enum values
         * @param ctx austin context
         * @param name dropdown name
         * @return SelectInputCtrl dropdown associated with an Enum
         */
        public static final common.web.webobjects.controls.SelectInputCtrl newDropDown(final common.context.AustinContext ctx,
                final java.lang.String name) {
                // A null preselection means the control is built with no value set, leaving the
                // choice to the control's own default.
                return newDropDown(ctx, name, null);
        }

        /**
         * Creates a new dropdown with all Enum values, preselecting given value
         * @param ctx austin context
         * @param name dropdown name
         * @param value preselected value or null
         * @return SelectInputCtrl dropdown associated with an Enum
         */
        public static final common.web.webobjects.controls.SelectInputCtrl newDropDown(
                final common.context.AustinContext ctx, final java.lang.String name, final java.lang.String value) {
                common.web.webobjects.controls.SelectInputCtrl ctrl;
                // Options are passed as string values paired with English names by index, so the
                // dropdown submits the non-localized string, not the integer id.
                ctrl = new common.web.webobjects.controls.SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
                if (value != null) {
                        // The value must be one of nonLocalizedStrValues, not a dbName or an
                        // integer, to match an option of the control.
                        ctrl.setValue(value);
                }
                return ctrl;
        }

        /**
         * English name for each enum, corresponding to the database entry
         */
        public static final String[] dbNames = {"Draft","Approved","Not Approved","Edited","Submitted To Add","Add Failure","Added","Modifications Pending Approval","Modified Locally","Deleted Locally","Deleted","Deletion Failure","Submitted To Modification","Approved for Deletion","Submitted for Deletion"};

        /**
         * String value for each enum, corresponding to the database entry
         */
        public static final String[] nonLocalizedStrValues = {"DRAFT","APPROVED","NOT_APPROVED","EDITED","SUBMITTED_TO_ADD","ADD_FAILURE","ADDED","MODIFICATIONS_PENDING_APPROVAL","MODIFIED_LOCAL","DELETED_LOCAL","DELETED","DELETION_FAILURE","SUBMITTED_TO_MODIFICATION","APPROVED_FOR_DELETION","SUBMITTED_FOR_DELETION"};

        /**
         * Integer value for each enum, corresponding to the database entry
         */
        public static final int[] intValues = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14};


         /**
          * All enums for this Enum class, each built from English name,
          * string value and integer id
         */
        private static final GDSFilterStatusEnum[] enums = new GDSFilterStatusEnum[] {
                new GDSFilterStatusEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
                new GDSFilterStatusEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
                new GDSFilterStatusEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
                new GDSFilterStatusEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
                new GDSFilterStatusEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
                new GDSFilterStatusEnum(dbNames[5], nonLocalizedStrValues[5], intValues[5]),
                new GDSFilterStatusEnum(dbNames[6], nonLocalizedStrValues[6], intValues[6]),
                new GDSFilterStatusEnum(dbNames[7], nonLocalizedStrValues[7], intValues[7]),
                new GDSFilterStatusEnum(dbNames[8], nonLocalizedStrValues[8], intValues[8]),
                new GDSFilterStatusEnum(dbNames[9], nonLocalizedStrValues[9], intValues[9]),
                new GDSFilterStatusEnum(dbNames[10], nonLocalizedStrValues[10], intValues[10]),
                new GDSFilterStatusEnum(dbNames[11], nonLocalizedStrValues[11], intValues[11]),
                new GDSFilterStatusEnum(dbNames[12], nonLocalizedStrValues[12], intValues[12]),
                new GDSFilterStatusEnum(dbNames[13], nonLocalizedStrValues[13], intValues[13]),
                new GDSFilterStatusEnum(dbNames[14], nonLocalizedStrValues[14], intValues[14]),
        };

        /**
         * Integer value for Enum DRAFT
         */
        public static final int DRAFT = 0;
        /**
         * Integer value for Enum APPROVED
         */
        public static final int APPROVED = 1;
        /**
         * Integer value for Enum NOT_APPROVED
         */
        public static final int NOT_APPROVED = 2;
        /**
         * Integer value for Enum EDITED
         */
        public static final int EDITED = 3;
        /**
         * Integer value for Enum SUBMITTED_TO_ADD
         */
        public static final int SUBMITTED_TO_ADD = 4;
        /**
         * Integer value for Enum ADD_FAILURE
         */
        public static final int ADD_FAILURE = 5;
        /**
         * Integer value for Enum ADDED
         */
        public static final int ADDED = 6;
        /**
         * Integer value for Enum MODIFICATIONS_PENDING_APPROVAL
         */
        public static final int MODIFICATIONS_PENDING_APPROVAL = 7;
        /**
         * Integer value for Enum MODIFIED_LOCAL
         */
        public static final int MODIFIED_LOCAL = 8;
        /**
         * Integer value for Enum DELETED_LOCAL
         */
        public static final int DELETED_LOCAL = 9;
        /**
         * Integer value for Enum DELETED
         */
        public static final int DELETED = 10;
        /**
         * Integer value for Enum DELETION_FAILURE
         */
        public static final int DELETION_FAILURE = 11;
        /**
         * Integer value for Enum SUBMITTED_TO_MODIFICATION
         */
        public static final int SUBMITTED_TO_MODIFICATION = 12;
        /**
         * Integer value for Enum APPROVED_FOR_DELETION
         */
        public static final int APPROVED_FOR_DELETION = 13;
        /**
         * Integer value for Enum SUBMITTED_FOR_DELETION
         */
        public static final int SUBMITTED_FOR_DELETION = 14;

        /**
         * Enum DRAFT
         */
        public static final GDSFilterStatusEnum DRAFT_ENUM = enums[0];
        /**
         * Enum APPROVED
         */
        public static final GDSFilterStatusEnum APPROVED_ENUM = enums[1];
        /**
         * Enum NOT_APPROVED
         */
        public static final GDSFilterStatusEnum NOT_APPROVED_ENUM = enums[2];
        /**
         * Enum EDITED
         */
        public static final GDSFilterStatusEnum EDITED_ENUM = enums[3];
        /**
         * Enum SUBMITTED_TO_ADD
         */
        public static final GDSFilterStatusEnum SUBMITTED_TO_ADD_ENUM = enums[4];
        /**
         * Enum ADD_FAILURE
         */
        public static final GDSFilterStatusEnum ADD_FAILURE_ENUM = enums[5];
        /**
         * Enum ADDED
         */
        public static final GDSFilterStatusEnum ADDED_ENUM = enums[6];
        /**
         * Enum MODIFICATIONS_PENDING_APPROVAL
         */
        public static final GDSFilterStatusEnum MODIFICATIONS_PENDING_APPROVAL_ENUM = enums[7];
        /**
         * Enum MODIFIED_LOCAL
         */
        public static final GDSFilterStatusEnum MODIFIED_LOCAL_ENUM = enums[8];
        /**
         * Enum DELETED_LOCAL
         */
        public static final GDSFilterStatusEnum DELETED_LOCAL_ENUM = enums[9];
        /**
         * Enum DELETED
         */
        public static final GDSFilterStatusEnum DELETED_ENUM = enums[10];
        /**
         * Enum DELETION_FAILURE
         */
        public static final GDSFilterStatusEnum DELETION_FAILURE_ENUM = enums[11];
        /**
         * Enum SUBMITTED_TO_MODIFICATION
         */
        public static final GDSFilterStatusEnum SUBMITTED_TO_MODIFICATION_ENUM = enums[12];
        /**
         * Enum APPROVED_FOR_DELETION
         */
        public static final GDSFilterStatusEnum APPROVED_FOR_DELETION_ENUM = enums[13];
        /**
         * Enum SUBMITTED_FOR_DELETION
         */
        public static final GDSFilterStatusEnum SUBMITTED_FOR_DELETION_ENUM = enums[14];

        /**
         * Map keyed on string, with enum as value
         */
        private static java.util.Map dbNameToEnum = new java.util.HashMap();
        /**
         * Map keyed on string representation of integer, with enum as value
         */
        private static java.util.Map intValueToEnum = new java.util.HashMap();
        static {
                // This block runs after the enums array is built because static initializers run
                // in text order; moving it above the array would put nulls in both maps.
                for (int i = 0; i < dbNames.length; i++) {
                        // HashMap.put replaces on a repeated key, so a duplicate English name
                        // would leave only the last enum reachable by name.
                        dbNameToEnum.put(dbNames[i], enums[i]);
                        // Integer keys are stored as their decimal text, for example 14 becomes
                        // "14", so lookups must convert the same way.
                        intValueToEnum.put(intValues[i] + "", enums[i]);
                }
        }
        /**
         * Map keyed on non-localized string, with enum as value
         */
        private static java.util.Map strValueToEnum;
        static {
                // The map is created inside the block so it exists before filling; it still
                // depends on the enums array being initialized above.
                strValueToEnum = new java.util.HashMap();
                for (int i = 0; i < nonLocalizedStrValues.length; i++) {
                        strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
                }
        }


        /**
         * Returns array of all enums contained in class GDSFilterStatusEnum
         * @return array of all enums contained in class GDSFilterStatusEnum
         */
        public static final GDSFilterStatusEnum[] getEnums() {
                // The shared array itself is returned, so a caller writing into it changes what
                // every later caller sees.
                return enums;
        }

        /**
         * Returns array of English names for GDSFilterStatusEnum
         * @return array of all English names for GDSFilterStatusEnum
         */
        public static final String[] getDbNames() {
                // The same array feeds the maps and the dropdown labels; changing an element here
                // does not update dbNameToEnum.
                return dbNames;
        }

        /**
         * Returns array of integer values for GDSFilterStatusEnum
         * @return array of all integer values for GDSFilterStatusEnum
         */
        public static final int[] getIntValues() {
                // intValues is the public array itself; the int constants such as DRAFT are
                // separate literals and must be kept equal to it by hand.
                return intValues;
        }

        /**
         * Gets the correct enum instance from an english name
         * @param dbName english name
         * @return enum GDSFilterStatusEnum
         */
        public static final GDSFilterStatusEnum getEnumFromDbName(final String dbName) {
                // Returns null for null or any name not in dbNames; matching is exact and
                // case-sensitive.
                return (GDSFilterStatusEnum)dbNameToEnum.get(dbName);
        }

        /**
         * Gets the correct enum instance from an integer value
         * @param intValue integer id
         * @return enum GDSFilterStatusEnum
         */
        public static final GDSFilterStatusEnum getEnumFromIntValue(final int intValue) {
                // Builds the same decimal key used at load time, so 7 finds
                // MODIFICATIONS_PENDING_APPROVAL and any id outside 0 to 14 returns null.
                return (GDSFilterStatusEnum)intValueToEnum.get(intValue + "");
        }

        /**
         * Returns the non-localized string values of all enums.
         *
         * @return array of string values
         */
        public static final String[] getStrValues() {
                return nonLocalizedStrValues;
        }

        /**
         * Gets the correct enum instance from a non-localized string representation
         *
         * @param strName string value
         * @return enum GDSFilterStatusEnum
         */
        public static final GDSFilterStatusEnum getEnumFromStrValue(final String strName) {
                // Returns null for an unknown or null string; "Draft" will not match, only
                // "DRAFT".
                return (GDSFilterStatusEnum)strValueToEnum.get(strName);
        }

}
