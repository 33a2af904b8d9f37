package common.enum_.gen;

/**
 * Holds a single mass publication search screen; every lookup succeeds only for that one name, key
 * or id 0.
 */
public final class GDSMassPublicationSearchScreenEnum extends common.enum_.NonLocalizedEnum {

        /**
         * Arguments are taken from index 0 of each of the three parallel arrays.
         */
        private GDSMassPublicationSearchScreenEnum(final String dbName, final String strValue, final int intValue) {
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
                // A null value leaves the one-option dropdown without a preselection.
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
                // The dropdown has one option, value "MASS_PUBLICATION_SCREEN1" labelled
                // "SCREEN1".
                ctrl = new common.web.webobjects.controls.SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
                if (value != null) {
                        // Only "MASS_PUBLICATION_SCREEN1" matches the sole option.
                        ctrl.setValue(value);
                }
                return ctrl;
        }

        /**
         * Adding a screen means adding to all three arrays, the enums array and a new pair of
         * constants at the same index.
         */
        public static final String[] dbNames = {"SCREEN1"};

        public static final String[] nonLocalizedStrValues = {"MASS_PUBLICATION_SCREEN1"};

        /**
         * The only id is 0, matching MASS_PUBLICATION_SCREEN1 below.
         */
        public static final int[] intValues = {0};


         /**
          * All enums for this Enum class, each built from English name,
          * string value and integer id
         */
        private static final GDSMassPublicationSearchScreenEnum[] enums = new GDSMassPublicationSearchScreenEnum[] {
                new GDSMassPublicationSearchScreenEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
        };

        /**
         * Integer value for Enum MASS_PUBLICATION_SCREEN1
         */
        public static final int MASS_PUBLICATION_SCREEN1 = 0;

        /**
         * Enum MASS_PUBLICATION_SCREEN1
         */
        public static final GDSMassPublicationSearchScreenEnum MASS_PUBLICATION_SCREEN1_ENUM = enums[0];

        /**
         * Map keyed on string, with enum as value
         */
        private static java.util.Map dbNameToEnum = new java.util.HashMap();
        /**
         * Map keyed on string representation of integer, with enum as value
         */
        private static java.util.Map intValueToEnum = new java.util.HashMap();
        static {
                // Must stay after the enums array, since static initializers run in text order.
                for (int i = 0; i < dbNames.length; i++) {
                        dbNameToEnum.put(dbNames[i], enums[i]);
                        // Id 0 is stored under the key "0".
                        intValueToEnum.put(intValues[i] + "", enums[i]);
                }
        }
        /**
         * Map keyed on non-localized string, with enum as value
         */
        private static java.util.Map strValueToEnum;
        static {
                strValueToEnum = new java.util.HashMap();
                for (int i = 0; i < nonLocalizedStrValues.length; i++) {
                        strValueToEnum.put(nonLocalizedStrValues[i], enums[i]);
                }
        }

        /**
         * Returns array of all enums contained in class GDSMassPublicationSearchScreenEnum
         * @return array of all enums contained in class GDSMassPublicationSearchScreenEnum
         */
        public static final GDSMassPublicationSearchScreenEnum[] getEnums() {
                // Returns the shared one-element array itself.
                return enums;
        }

        /**
         * Returns array of English names for GDSMassPublicationSearchScreenEnum
         * @return array of all English names for GDSMassPublicationSearchScreenEnum
         */
        public static final String[] getDbNames() {
                return dbNames;
        }

        /**
         * Returns array of integer values for GDSMassPublicationSearchScreenEnum
         * @return array of all integer values for GDSMassPublicationSearchScreenEnum
         */
        public static final int[] getIntValues() {
                return intValues;
        }

        /**
         * Gets the correct enum instance from an english name
         * @param dbName english name
         * @return enum GDSMassPublicationSearchScreenEnum
         */
        public static final GDSMassPublicationSearchScreenEnum getEnumFromDbName(final String dbName) {
                // Only "SCREEN1" returns an instance; anything else, including null, returns null.
                return (GDSMassPublicationSearchScreenEnum)dbNameToEnum.get(dbName);
        }

        /**
         * Gets the correct enum instance from an integer value
         * @param intValue integer id
         * @return enum GDSMassPublicationSearchScreenEnum
         */
        public static final GDSMassPublicationSearchScreenEnum getEnumFromIntValue(final int intValue) {
                // Only 0 returns an instance; every other id returns null.
                return (GDSMassPublicationSearchScreenEnum)intValueToEnum.get(intValue + "");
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
         * @return enum GDSMassPublicationSearchScreenEnum
         */
        public static final GDSMassPublicationSearchScreenEnum getEnumFromStrValue(final String strName) {
                // Only "MASS_PUBLICATION_SCREEN1" returns an instance; other strings return null.
                return (GDSMassPublicationSearchScreenEnum)strValueToEnum.get(strName);
        }

}
