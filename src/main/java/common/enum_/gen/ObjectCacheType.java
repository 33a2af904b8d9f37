/*
 * Maps five fixed ObjectCacheType constants to and from three forms held in parallel arrays: a
 * stored name, a message index and an integer. When the class loads, the static initializer fills
 * two hash maps from those arrays, so a lookup by stored name or by integer is a single map read.
 * Display strings are fetched through an AustinContext on each call and feed the select control
 * that newDropDown builds.
 */
package common.enum_.gen;

import common.context.AustinContext;
import common.error.AustinException;
import common.locale.ResourceList;
import common.web.webobjects.controls.SelectInputCtrl;

import java.util.HashMap;
import java.util.Map;

public final class ObjectCacheType extends common.enum_.Enum {

    private ObjectCacheType(String dbName, int strIndex, int intValue) {
      super(dbName, strIndex, intValue);
    }

    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name) {
        return newDropDown(ctx, name, null);
    }

    /**
     * The labels and the stored names reach the control in the same index order, so position i in
     * each array refers to the same constant. A null value skips setValue.
     */
    public static final SelectInputCtrl newDropDown(AustinContext ctx, String name, String value) {
        SelectInputCtrl ctrl = new SelectInputCtrl(ctx, name, getStrValues(ctx), getDbNames());

        if (value != null) {
            ctrl.setValue(value);
        }

        return ctrl;
    }

    /**
     * Index i of these three arrays describes one constant, so their lengths and order must match.
     * They must also stay above enums, because static fields initialize top to bottom and enums
     * reads them.
     */
    public static final String[] dbNames = {"SPEC", "LOOKUP_TABLE", "ROLE", "ACCESS", "ATTRGROUP"};
    public static final int[] strIndices = {ResourceList.OBJECTCACHETYPE_ENUM_STR_SPEC, ResourceList.OBJECTCACHETYPE_ENUM_STR_LOOKUP_TABLE, ResourceList.OBJECTCACHETYPE_ENUM_STR_ROLE, ResourceList.OBJECTCACHETYPE_ENUM_STR_ACCESS, ResourceList.OBJECTCACHETYPE_ENUM_STR_ATTRGROUP};
    public static final int[] intValues = {0, 1, 2, 3, 4};

    private static final ObjectCacheType[] enums = {
        new ObjectCacheType(dbNames[0], strIndices[0], intValues[0]), 
        new ObjectCacheType(dbNames[1], strIndices[1], intValues[1]), 
        new ObjectCacheType(dbNames[2], strIndices[2], intValues[2]), 
        new ObjectCacheType(dbNames[3], strIndices[3], intValues[3]), 
        new ObjectCacheType(dbNames[4], strIndices[4], intValues[4]) 
    };

    public static final int SPEC = 0;
    public static final int LOOKUP_TABLE = 1;
    public static final int ROLE = 2;
    public static final int ACCESS = 3;
    public static final int ATTRGROUP = 4;

    public static final ObjectCacheType SPEC_ENUM = enums[SPEC];
    public static final ObjectCacheType LOOKUP_TABLE_ENUM = enums[LOOKUP_TABLE];
    public static final ObjectCacheType ROLE_ENUM = enums[ROLE];
    public static final ObjectCacheType ACCESS_ENUM = enums[ACCESS];
    public static final ObjectCacheType ATTRGROUP_ENUM = enums[ATTRGROUP];

    private static Map dbNameToEnum = new HashMap();
    private static Map intValueToEnum = new HashMap();

    static {
      // This block needs both maps to exist first, which their place above it guarantees. Integer
      // keys are stored as strings, so intValue 3 is stored under "3".
      for (int i = 0; i < dbNames.length; i++) {
        dbNameToEnum.put(dbNames[i], enums[i]);
        intValueToEnum.put(""+intValues[i], enums[i]);
      }
    }

    public static final ObjectCacheType[] getEnums() {
        return enums;
    }

    public static final String[] getDbNames() {
        return dbNames;
    }

    public static final int[] getIntValues() {
        return intValues;
    }

    public static final ObjectCacheType getEnumFromDbName(String dbName) {
        return (ObjectCacheType)ObjectCacheType.dbNameToEnum.get(dbName);
    }

    public static final ObjectCacheType getEnumFromIntValue(int intValue) {
        // Builds the key the same way the initializer did, so 2 finds ROLE_ENUM. An integer with
        // no entry, such as 7, returns null.
        return (ObjectCacheType)ObjectCacheType.intValueToEnum.get(""+intValue);
    }

    public static final String[] getStrValues(AustinContext ctx) {
        String[] strValues = new String[strIndices.length];
        for (int i = 0; i < strIndices.length; i++) {
            strValues[i] = ctx.getMessage(strIndices[i], null);
        }
        return strValues;
    }

    public static final ObjectCacheType getEnumFromStrValue(AustinContext ctx, String strName) throws AustinException {
        for (int i = 0; i < strIndices.length; i++) {
            // Returns the first constant, in index order, whose message text equals strName. If
            // none matches, including when strName is null, the loop ends and the exception below
            // is thrown with strName as its message argument.
            if (ctx.getMessage(strIndices[i], null).equals(strName)) {
                return enums[i];
            }
        }
        throw new AustinException(ctx.getMessage(ResourceList.ENUM_ERROR_NO_STRING_FOUND, new Object[]{strName}));
    }
}
