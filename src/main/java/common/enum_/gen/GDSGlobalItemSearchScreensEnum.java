package common.enum_.gen;

/**
 * Screen ids for global item search; each instance pairs a screen name, a non-localized key and an
 * id by array index.
 */
public final class GDSGlobalItemSearchScreensEnum extends common.enum_.NonLocalizedEnum {

        /**
         * The three arguments come from the same index of dbNames, nonLocalizedStrValues and
         * intValues, so those arrays must stay aligned.
         */
        private GDSGlobalItemSearchScreensEnum(final String dbName, final String strValue, final int intValue) {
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
                // Passing null skips preselection in the three-argument overload.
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
                // Option values are the non-localized keys and labels are the dbNames, matched by
                // index.
                ctrl = new common.web.webobjects.controls.SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
                if (value != null) {
                        // The value must be a non-localized key such as "TRADEITEM_DEFAULT" to
                        // select an option.
                        ctrl.setValue(value);
                }
                return ctrl;
        }

        /**
         * Index 4 holds "GDS_Absolute_Local", the same string used by the local search screens
         * enum, so name lookups across the two classes do not tell them apart.
         */
        public static final String[] dbNames = {"GDS_TradeItem_Global_Default","GDS_TradeItem_Global_Search1","GDS_TradeItem_Global_Search2","GDS_Report_Publish_Global","GDS_Absolute_Local"};

        /**
         * These keys match those of the local search screens enum, so a key alone does not say
         * which class it belongs to.
         */
        public static final String[] nonLocalizedStrValues = {"TRADEITEM_DEFAULT","TRADEITEM_SCREEN1","TRADEITEM_SCREEN2","PUBLISH_REPORT","ABSOLUTE_LOCAL_ITEM_SEARCH"};

        /**
         * Ids run 0 to 4 and match the int constants below, which are separate literals and must
         * be changed together.
         */
        public static final int[] intValues = {0,1,2,3,4};


         /**
          * All enums for this Enum class, each built from English name,
          * string value and integer id
         */
        private static final GDSGlobalItemSearchScreensEnum[] enums = new GDSGlobalItemSearchScreensEnum[] {
                new GDSGlobalItemSearchScreensEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
                new GDSGlobalItemSearchScreensEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
                new GDSGlobalItemSearchScreensEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
                new GDSGlobalItemSearchScreensEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
                new GDSGlobalItemSearchScreensEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
        };

        /**
         * Integer value for Enum TRADEITEM_DEFAULT
         */
        public static final int TRADEITEM_DEFAULT = 0;
        /**
         * Integer value for Enum TRADEITEM_SCREEN1
         */
        public static final int TRADEITEM_SCREEN1 = 1;
        /**
         * Integer value for Enum TRADEITEM_SCREEN2
         */
        public static final int TRADEITEM_SCREEN2 = 2;
        /**
         * Integer value for Enum PUBLISH_REPORT
         */
        public static final int PUBLISH_REPORT = 3;
        /**
         * Integer value for Enum ABSOLUTE_LOCAL_ITEM_SEARCH
         */
        public static final int ABSOLUTE_LOCAL_ITEM_SEARCH = 4;

        /**
         * Enum TRADEITEM_DEFAULT
         */
        public static final GDSGlobalItemSearchScreensEnum TRADEITEM_DEFAULT_ENUM = enums[0];
        /**
         * Enum TRADEITEM_SCREEN1
         */
        public static final GDSGlobalItemSearchScreensEnum TRADEITEM_SCREEN1_ENUM = enums[1];
        /**
         * Enum TRADEITEM_SCREEN2
         */
        public static final GDSGlobalItemSearchScreensEnum TRADEITEM_SCREEN2_ENUM = enums[2];
        /**
         * Enum PUBLISH_REPORT
         */
        public static final GDSGlobalItemSearchScreensEnum PUBLISH_REPORT_ENUM = enums[3];
        /**
         * Enum ABSOLUTE_LOCAL_ITEM_SEARCH
         */
        public static final GDSGlobalItemSearchScreensEnum ABSOLUTE_LOCAL_ITEM_SEARCH_ENUM = enums[4];

        /**
         * Map keyed on string, with enum as value
         */
        private static java.util.Map dbNameToEnum = new java.util.HashMap();
        /**
         * Map keyed on string representation of integer, with enum as value
         */
        private static java.util.Map intValueToEnum = new java.util.HashMap();
        static {
                // Runs after the enums array because static initializers run in text order; placed
                // earlier the maps would hold nulls.
                for (int i = 0; i < dbNames.length; i++) {
                        dbNameToEnum.put(dbNames[i], enums[i]);
                        // Integer ids are keyed by their decimal text, for example 3 becomes "3".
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
         * Returns array of all enums contained in class GDSGlobalItemSearchScreensEnum
         * @return array of all enums contained in class GDSGlobalItemSearchScreensEnum
         */
        public static final GDSGlobalItemSearchScreensEnum[] getEnums() {
                // The internal array is returned directly, so writes by a caller affect every
                // later caller.
                return enums;
        }

        /**
         * Returns array of English names for GDSGlobalItemSearchScreensEnum
         * @return array of all English names for GDSGlobalItemSearchScreensEnum
         */
        public static final String[] getDbNames() {
                return dbNames;
        }

        /**
         * Returns array of integer values for GDSGlobalItemSearchScreensEnum
         * @return array of all integer values for GDSGlobalItemSearchScreensEnum
         */
        public static final int[] getIntValues() {
                return intValues;
        }

        /**
         * Gets the correct enum instance from an english name
         * @param dbName english name
         * @return enum GDSGlobalItemSearchScreensEnum
         */
        public static final GDSGlobalItemSearchScreensEnum getEnumFromDbName(final String dbName) {
                // Exact, case-sensitive match; returns null for an unknown or null name.
                return (GDSGlobalItemSearchScreensEnum)dbNameToEnum.get(dbName);
        }

        /**
         * Gets the correct enum instance from an integer value
         * @param intValue integer id
         * @return enum GDSGlobalItemSearchScreensEnum
         */
        public static final GDSGlobalItemSearchScreensEnum getEnumFromIntValue(final int intValue) {
                // Converts the id to the same decimal text used at load time; ids outside 0 to 4
                // return null.
                return (GDSGlobalItemSearchScreensEnum)intValueToEnum.get(intValue + "");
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
         * @return enum GDSGlobalItemSearchScreensEnum
         */
        public static final GDSGlobalItemSearchScreensEnum getEnumFromStrValue(final String strName) {
                // Returns null when the key is not one of nonLocalizedStrValues.
                return (GDSGlobalItemSearchScreensEnum)strValueToEnum.get(strName);
        }

}
