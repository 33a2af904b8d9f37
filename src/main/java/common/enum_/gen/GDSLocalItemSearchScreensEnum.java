package common.enum_.gen;

/**
 * Description: Enum for GDS search screens for Local Items
 */
public final class GDSLocalItemSearchScreensEnum extends common.enum_.NonLocalizedEnum {

        /**
         * Arguments come from the same index of the three parallel arrays, which must keep equal
         * length and order.
         */
        private GDSLocalItemSearchScreensEnum(final String dbName, final String strValue, final int intValue) {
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
                // A null value leaves the dropdown with no preselected option.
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
                // Submitted option values are the non-localized keys, shown with the dbNames as
                // labels.
                ctrl = new common.web.webobjects.controls.SelectInputCtrl(ctx, name, getStrValues(), getDbNames());
                if (value != null) {
                        // Must be a non-localized key, not a screen name or id, to match an
                        // option.
                        ctrl.setValue(value);
                }
                return ctrl;
        }

        /**
         * Index 4 repeats "GDS_Absolute_Local" from the global search screens enum, so that name
         * maps to an instance in each class.
         */
        public static final String[] dbNames = {"GDS_TradeItem_Local_Default","GDS_TradeItem_Local_Search1","GDS_TradeItem_Local_Search2","GDS_Report_Publish_Local","GDS_Absolute_Local"};

        /**
         * Keys are the same as in the global search screens enum; only the class distinguishes
         * local from global.
         */
        public static final String[] nonLocalizedStrValues = {"TRADEITEM_DEFAULT","TRADEITEM_SCREEN1","TRADEITEM_SCREEN2","PUBLISH_REPORT","ABSOLUTE_LOCAL_ITEM_SEARCH"};

        /**
         * Ids 0 to 4 must stay equal to the int constants below, which are written out separately.
         */
        public static final int[] intValues = {0,1,2,3,4};


         /**
          * All enums for this Enum class, each built from English name,
          * string value and integer id
         */
        private static final GDSLocalItemSearchScreensEnum[] enums = new GDSLocalItemSearchScreensEnum[] {
                new GDSLocalItemSearchScreensEnum(dbNames[0], nonLocalizedStrValues[0], intValues[0]),
                new GDSLocalItemSearchScreensEnum(dbNames[1], nonLocalizedStrValues[1], intValues[1]),
                new GDSLocalItemSearchScreensEnum(dbNames[2], nonLocalizedStrValues[2], intValues[2]),
                new GDSLocalItemSearchScreensEnum(dbNames[3], nonLocalizedStrValues[3], intValues[3]),
                new GDSLocalItemSearchScreensEnum(dbNames[4], nonLocalizedStrValues[4], intValues[4]),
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
        public static final GDSLocalItemSearchScreensEnum TRADEITEM_DEFAULT_ENUM = enums[0];
        /**
         * Enum TRADEITEM_SCREEN1
         */
        public static final GDSLocalItemSearchScreensEnum TRADEITEM_SCREEN1_ENUM = enums[1];
        /**
         * Enum TRADEITEM_SCREEN2
         */
        public static final GDSLocalItemSearchScreensEnum TRADEITEM_SCREEN2_ENUM = enums[2];
        /**
         * Enum PUBLISH_REPORT
         */
        public static final GDSLocalItemSearchScreensEnum PUBLISH_REPORT_ENUM = enums[3];
        /**
         * Enum ABSOLUTE_LOCAL_ITEM_SEARCH
         */
        public static final GDSLocalItemSearchScreensEnum ABSOLUTE_LOCAL_ITEM_SEARCH_ENUM = enums[4];

        /**
         * Map keyed on string, with enum as value
         */
        private static java.util.Map dbNameToEnum = new java.util.HashMap();
        /**
         * Map keyed on string representation of integer, with enum as value
         */
        private static java.util.Map intValueToEnum = new java.util.HashMap();
        static {
                // Static initializers run in text order, so this must stay below the enums array
                // or the maps fill with nulls.
                for (int i = 0; i < dbNames.length; i++) {
                        dbNameToEnum.put(dbNames[i], enums[i]);
                        // The id is stored as decimal text, for example 2 becomes "2".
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
         * Returns array of all enums contained in class GDSLocalItemSearchScreensEnum
         * @return array of all enums contained in class GDSLocalItemSearchScreensEnum
         */
        public static final GDSLocalItemSearchScreensEnum[] getEnums() {
                // Returns the shared array, not a copy, so callers must not write into it.
                return enums;
        }

        /**
         * Returns array of English names for GDSLocalItemSearchScreensEnum
         * @return array of all English names for GDSLocalItemSearchScreensEnum
         */
        public static final String[] getDbNames() {
                return dbNames;
        }

        /**
         * Returns array of integer values for GDSLocalItemSearchScreensEnum
         * @return array of all integer values for GDSLocalItemSearchScreensEnum
         */
        public static final int[] getIntValues() {
                return intValues;
        }

        /**
         * Gets the correct enum instance from an english name
         * @param dbName english name
         * @return enum GDSLocalItemSearchScreensEnum
         */
        public static final GDSLocalItemSearchScreensEnum getEnumFromDbName(final String dbName) {
                // Returns null for an unknown or null name; matching is exact.
                return (GDSLocalItemSearchScreensEnum)dbNameToEnum.get(dbName);
        }

        /**
         * Gets the correct enum instance from an integer value
         * @param intValue integer id
         * @return enum GDSLocalItemSearchScreensEnum
         */
        public static final GDSLocalItemSearchScreensEnum getEnumFromIntValue(final int intValue) {
                // Ids outside 0 to 4 return null.
                return (GDSLocalItemSearchScreensEnum)intValueToEnum.get(intValue + "");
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
         * @return enum GDSLocalItemSearchScreensEnum
         */
        public static final GDSLocalItemSearchScreensEnum getEnumFromStrValue(final String strName) {
                // Returns null for any string not in nonLocalizedStrValues.
                return (GDSLocalItemSearchScreensEnum)strValueToEnum.get(strName);
        }

}
